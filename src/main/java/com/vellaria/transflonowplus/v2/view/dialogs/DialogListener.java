package com.vellaria.transflonowplus.v2.view.dialogs;

/**
 * Receives the answer to a confirmation dialog.
 */
public interface DialogListener {
    void onConfirmClick();

    void onCancelClick();
}
