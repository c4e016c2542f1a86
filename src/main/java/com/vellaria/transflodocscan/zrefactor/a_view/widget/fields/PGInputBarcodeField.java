package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.content.Context;

/**
 * Barcode field row. The value comes from the scanner: a tap on the text asks the field's click
 * listener to open it, and the scanned code is written back into the field.
 */
public class PGInputBarcodeField extends PGInputField {

    public PGInputBarcodeField(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        this.et.setFocusable(false);
        this.et.setOnClickListener(v -> field.onClick());
    }

    @Override
    protected String getHint() {
        return "Barcode, " + getRequiredOrOptional();
    }
}
