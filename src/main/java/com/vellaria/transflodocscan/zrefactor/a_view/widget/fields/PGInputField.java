/*
 * Shows a labelled text input for one form field and keeps the field's value in step with what is
 * typed. The constructor inflates the layout and attaches a text watcher that copies every edit
 * into the bound field. init then fills the label, text, input type and hint from that field.
 * getValidationError checks the typed length against the required flag and the minimum and maximum
 * lengths, and onError moves focus here and raises the keyboard.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.KeyboardUtil;

import java.security.SecureRandom;

public class PGInputField extends PGBaseFieldView {

    private static final String FORMAT_HINT = "%s, %s";

    /**
     * Used by getHint only when minLength is zero and maxLength is set; for example, a max of 10
     * gives "Up to 10 ", then the digits or chars string, then the required or optional string.
     */
    private static final String FORMAT_UP_TO_HINT = "Up to %d %s, %s";

    protected EditText et;
    protected TextView label;


    public PGInputField(Context context) {
        super(context);

        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Initialize the view
        inflate();

        // Set up shortcut views
        et = findViewById(R.id.et_input);
        label = findViewById(R.id.tv_label);
        // Replaces the ids from the layout with random ones, so two fields inflated from the same
        // layout are unlikely to share an id.
        et.setId(new SecureRandom().nextInt());
        label.setId(new SecureRandom().nextInt());

        // Listen for text changes to push value to the field object
        this.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText inside setValue, so loading a value
                // into the box also writes that text back into the field.
                field.setValue(s.toString());
            }
        });
    }


    protected void inflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.dsl_pg_input_field, this);
    }


    @Override
    protected void init() {
        // Label
        label.setText(this.getLabel());

        // Value
        setValue();

        // Set input type
        setInputType();

        // Hint
        et.setHint(getHint());
    }


    @Override
    public String getValue() {
        // Value
        return et.getText().toString();
    }


    @Override
    public void setValue() {
        // Value
        et.setText(field.getValue());
    }

    @Override
    public void readOnly() {
        et.setEnabled(false);
        // Disabling the box stops typing, and the secondary colour shows that it can't be edited.
        et.setTextColor(getResources().getColor(R.color.dslTextColorSecondary));
    }


    private void setInputType() {
        // Set input type based on the field data type
        switch (this.field.getDataType()) {
            case PGField.DT_NUMERIC:
                // setRawInputType only picks the keyboard kind; the text's key listener is left as
                // it was.
                this.et.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case PGField.DT_PHONE:
                this.et.setRawInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                // No default
        }
    }

    protected String getHint() {
        // Create the hint
        final int min = this.field.minLength;
        final int max = this.field.maxLength;

        // Get type of characters
        String typeOfChars = this.field.getDataType() == PGField.DT_NUMERIC ? getString(R.string.digits) : getString(R.string.chars);

        String hint = null;
        // Zero means no limit. With both zero you get "<chars>, <required>". With min 0 and max 8
        // you get the "Up to 8" form. With minLength above zero neither branch matches, so the
        // hint stays null.
        if (min == 0 && max == 0) {
            hint = String.format(FORMAT_HINT, typeOfChars, getRequiredOrOptional());
        } else if (min == 0) {
            hint = String.format(FORMAT_UP_TO_HINT, max, typeOfChars, getRequiredOrOptional());
        }

        return hint;
    }

    protected String getRequiredOrOptional() {
        return this.getString(field.isRequired ? R.string.required : R.string.optional);
    }


    @Override
    public String getValidationError() {

        // Get the field input length
        int len = getValue().length();

        // Validate empty field
        if (len == 0 && this.field.isRequired) {
            // The required check comes first, so an empty required field gets this message rather
            // than the minimum-length one.
            return this.field.name + " field " + this.getContext().getString(R.string.error_field_cant_be_empty);
        }

        // Validate minimum size
        final int min = this.field.minLength;
        // For example, min 3 with "ab" typed gives len 2 < 3 and returns the minimum message; a
        // max of 0 skips the maximum check entirely.
        if (min > 0 && len < min) {
            return this.field.name + " " + this.getContext().getString(R.string.error_field_min_value, min);
        }

        // Validate maximum size
        final int max = this.field.maxLength;
        if (max > 0 && len > max) {
            return this.field.name + " " + this.getContext().getString(R.string.error_field_max_value, max);
        }

        return null;
    }

    @Override
    public void onError() {
        super.onError();
        // Focus is taken before the keyboard is shown so that the keyboard attaches to this
        // field's EditText.
        this.requestFocus();
        KeyboardUtil.showKeyboardImplicitly(this.getContext(), this.et);
    }
}
