package com.vellaria.transflonowplus.v2.model.framework.strings;

import androidx.annotation.StringRes;

/**
 * Gives the models the app's texts by resource id without handing them a Context.
 */
public interface StringStore {

    String getString(@StringRes int id);

    /**
     * id names a plurals resource; quantity picks the form and fills the first argument.
     */
    String getString(@StringRes int id, int quantity);

    String getString(@StringRes int id, Object... args);

    /**
     * The message of the dialog that tells the user the fleet switched the UI mode.
     */
    String createUIModeDialogString(@StringRes int id, String title, String uiMode);
}
