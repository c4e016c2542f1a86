/*
 * Shows or hides the soft keyboard for a view by posting the work to that view's message queue
 * after a short delay. Either call does nothing when the context or the view is null.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Delay in milliseconds for both showing and hiding.
     */
    private static final int SHOW_KEYBOARD_DELAYED_TIME = 10;

    public static void showKeyboard(final Context context, final View viewToFocus) {
        if ((context != null) && (viewToFocus != null)) {
            // The lambda keeps only the application context, so it holds no reference to an
            // activity context.
            final Context appContext = context.getApplicationContext();
            // The short delay lets the view finish its current layout and focus changes before it
            // asks for focus.
            viewToFocus.postDelayed(() -> {
                viewToFocus.requestFocus();
                final InputMethodManager imm = (InputMethodManager) appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // This only shows, so an already-open keyboard stays open. SHOW_FORCED keeps it
                // open until it is hidden explicitly.
                imm.showSoftInput(viewToFocus, InputMethodManager.SHOW_FORCED);
            }, SHOW_KEYBOARD_DELAYED_TIME);
        }
    }

    public static void hideKeyboard(final Context context, final View viewInput) {
        if ((context != null) && (viewInput != null)) {
            // The token is read now, before the delay, and the hide call uses it after the delay.
            final IBinder windowToken = viewInput.getWindowToken();
            final Context appContext = context.getApplicationContext();
            viewInput.postDelayed(() -> {
                viewInput.clearFocus();
                final InputMethodManager inputManager = (InputMethodManager) appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            }, SHOW_KEYBOARD_DELAYED_TIME);

        }
    }
}
