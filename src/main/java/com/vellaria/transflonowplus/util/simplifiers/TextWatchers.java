package com.vellaria.transflonowplus.util.simplifiers;

import android.text.TextWatcher;

/**
 * Text watchers that need only some of the callbacks.
 */
public class TextWatchers {

    /**
     * Reacts to the edited text only (afterTextChanged); the other callbacks do nothing.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
