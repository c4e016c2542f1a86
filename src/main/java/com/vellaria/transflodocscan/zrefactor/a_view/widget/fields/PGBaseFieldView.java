/*
 * Base view for one form field: it holds the PGField it shows and declares the hooks each subclass
 * fills in. setField stores the field, calls init to populate the widgets, then switches to
 * read-only when the field already has a value and its readOnlyIfPrePopulated flag is set.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PGBaseFieldView extends FrameLayout {

    protected PGField field;

    public PGBaseFieldView(Context context) {
        super(context);
    }

    public abstract void setValue();

    public abstract String getValue();

    public abstract String getValidationError();

    protected abstract void init();

    public abstract void readOnly();

    public void setField(PGField field) {
        this.field = field;
        init();
        // The value is read after init, so the check sees what the subclass now shows; a value of
        // only spaces counts as empty and leaves the field editable.
        if (getValue() != null && !getValue().trim().isEmpty() && field.readOnlyIfPrePopulated) {
            readOnly();
        }
    }

    public PGField getField(){
        return field;
    }

    public void onError(){

    }

    /**
     * Required fields get a "* " prefix, so a required field named "Name" is labelled "* Name".
     */
    protected String getLabel(){
        return field.isRequired ? "* " + field.name : field.name;
    }

    protected String getString(int resID){
        return getContext().getString(resID);
    }
}
