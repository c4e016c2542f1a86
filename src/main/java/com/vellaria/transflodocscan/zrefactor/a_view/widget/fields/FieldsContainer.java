/*
 * LinearLayout that creates one child view per PGField and later validates them. setFields picks a
 * view class from each field's type code, adds the view and binds the field to it; isDataValid
 * walks the children in order and stops at the first error, showing it as a toast. isDataValid
 * casts every child to PGBaseFieldView, so the container should hold only the views setFields
 * adds.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

public class FieldsContainer extends LinearLayout {

    private List<PGField> fields;

    public FieldsContainer(Context context) {
        super(context);
    }

    public FieldsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FieldsContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children are appended without removing existing ones, so a second call keeps the earlier
     * views on screen while getFields returns only the newest list.
     */
    public void setFields(List<PGField> fields){
        this.fields = fields;

        for (PGField field : fields) {
            PGBaseFieldView view;
            switch (field.type){
                // Any type code not listed below falls into the input case.
                default:
                case PGField.TYPE_INPUT:{
                    view = new PGInputField(getContext());
                    break;
                }
                case PGField.TYPE_DATE:{
                    view = new PGInputDateFiled(getContext());
                    break;
                }
                case PGField.TYPE_TIME:{
                    view = new PGInputTimeField(getContext());
                    break;
                }
                case PGField.TYPE_BARCODE:{
                    view = new PGInputBarcodeField(getContext());
                    break;
                }
                case PGField.TYPE_CHECKBOX:{
                    view = new PGCheckboxField(getContext());
                    break;
                }
                case PGField.TYPE_LABEL:{
                    view = new PGLabelField(getContext());
                    break;
                }
                case PGField.TYPE_DESCRIPTION:{
                    view = new PGDescriptionField(getContext());
                    break;
                }
                case PGField.TYPE_LIST:{
                    view = new PGFieldList(getContext());
                    break;
                }
            }
            // The view joins the layout before setField runs, so its init and any readOnly call
            // happen on an attached view.
            addView(view);
            view.setField(field);
        }
    }

    public List<PGField> getFields(){
        return fields;
    }

    /**
     * Errors come from each child's PGField model rather than its widgets, so this relies on the
     * views having written their values into their fields. Example: for a required empty field
     * named "Name", getError returns "Name field " plus the empty-field message, that text is
     * toasted, onError runs on that child only, and later fields are not checked.
     */
    public boolean isDataValid(){
        for (int i = 0; i < getChildCount(); i++) {
            PGBaseFieldView child = (PGBaseFieldView) getChildAt(i);
            String error = child.getField().getError();
            if(!TextUtils.isEmpty(error)){
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                // onError does nothing in PGBaseFieldView; subclasses may override it to mark the
                // field.
                child.onError();
                return false;
            }
        }
        return true;
    }
}
