package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.view.View;

/**
 * A block of explanatory text among the fields: the value is the text; the name, when there is
 * one, is its heading.
 */
public class PGDescriptionField extends PGLabelField {

    public PGDescriptionField(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        label.setVisibility(field.name.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
