/*
 * Shows or hides the soft keyboard for a view by posting the request to that view's queue with a
 * 10 ms delay, so it runs after work already queued on that thread.
 */
package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	private static final int SHOW_KEYBOARD_DELAYED_TIME = 10;

	public static void showKeyboard(Context context, View view) {
		if (context == null || view == null) return;

		// The delayed runnable holds only the application context.
		final Context appContext = context.getApplicationContext();

		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// This only shows, so a keyboard that is already showing stays visible.
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		}, SHOW_KEYBOARD_DELAYED_TIME);

	}

	public static void hideKeyboard(Context context, View view) {
		if (context == null || view == null) return;

		// The token is read at call time, before the delay starts.
		final IBinder windowToken = view.getWindowToken();
		final Context appContext = context.getApplicationContext();

		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.clearFocus();
				InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
		}, SHOW_KEYBOARD_DELAYED_TIME);

	}

	/**
	 * Unlike the two methods above, this one has no null checks and uses the given context as is.
	 * SHOW_IMPLICIT marks the request as not explicitly made by the user.
	 */
	public static void showKeyboardImplicitly(Context context, View view) {
		view.postDelayed(() -> {
			// request the keyboard to show
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}, SHOW_KEYBOARD_DELAYED_TIME);
	}
}
