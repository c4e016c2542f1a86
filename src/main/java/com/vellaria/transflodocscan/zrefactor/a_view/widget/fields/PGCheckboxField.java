package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Yes/no field row: a check box labelled with the field name; its value is "true" or "false".
 */
public class PGCheckboxField extends PGBaseFieldView {

    private final CheckBox checkBox;

    public PGCheckboxField(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        addView(checkBox);
        checkBox.setOnCheckedChangeListener((button, checked) -> field.setValue(String.valueOf(checked)));
    }

    @Override
    protected void init() {
        checkBox.setText(getLabel());
        setValue();
    }

    @Override
    public void setValue() {
        checkBox.setChecked(Boolean.parseBoolean(field.getValue()));
        field.setValue(String.valueOf(checkBox.isChecked()));
    }

    @Override
    public String getValue() {
        return String.valueOf(checkBox.isChecked());
    }

    /**
     * A check box always holds a value.
     */
    @Override
    public String getValidationError() {
        return null;
    }

    @Override
    public void readOnly() {
        checkBox.setEnabled(false);
    }
}
