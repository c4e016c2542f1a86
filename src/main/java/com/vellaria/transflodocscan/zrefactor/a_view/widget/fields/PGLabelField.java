/*
 * Shows a field's label above its value in a vertical column of two texts, the value in the
 * secondary text colour. The value always comes from the field itself, so getValue returns the
 * field's value and there is never a validation error.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;

/**
 * A field that is only shown: its name and its value, which the user cannot change.
 */
public class PGLabelField extends PGBaseFieldView {

    protected final TextView label;
    protected final TextView text;

    public PGLabelField(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(context);
        text = new TextView(context);
        text.setTextColor(getResources().getColor(R.color.dslTextColorSecondary));
        column.addView(label);
        column.addView(text);
        addView(column);
    }

    @Override
    protected void init() {
        label.setText(getLabel());
        setValue();
    }

    @Override
    public void setValue() {
        text.setText(field.getValue());
    }

    @Override
    public String getValue() {
        return field.getValue();
    }

    @Override
    public String getValidationError() {
        return null;
    }

    @Override
    public void readOnly() {
        // Only the value text is disabled; there is no input here to lock.
        text.setEnabled(false);
    }
}
