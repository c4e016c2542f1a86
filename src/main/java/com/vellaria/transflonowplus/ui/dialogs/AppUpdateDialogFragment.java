/*
 * Shows an app-update notice as an alert dialog whose OK button just closes it and whose second
 * button opens a changelog page in the in-app web view before closing. In onCreateDialog a
 * one-shot RxJava timer is started that dismisses the dialog on the main thread after
 * DELAY_DISMISS_DIALOG seconds if it is still visible. onDestroyView cancels that timer, so it
 * cannot fire against a dialog whose view is gone.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdateDialogFragment extends DialogFragment {

    /**
     * Counted in seconds, because the timer below passes TimeUnit.SECONDS.
     */
    private static final int DELAY_DISMISS_DIALOG = 10;
    private static final String CHANGELIST_URL = "https://app-vendor.example/whats-new-android/";

    /**
     * Kept only so onDestroyView can cancel the pending auto-dismiss; it is replaced each time
     * onCreateDialog runs.
     */
    private Subscription dismissSubscription;


    public static DialogFragment getInstance() {
        return new AppUpdateDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_update_title)
                .setMessage(getString(R.string.app_update_message))
                .setNegativeButton(R.string.label_ok, ((d, which) -> d.dismiss()))
                .setPositiveButton(getString(R.string.whats_new_label), ((d, which) -> {
                    // The changelog page reuses the dialog's title string as the web view's title.
                    WebTarget target = new WebTarget();
                    target.setUrl(CHANGELIST_URL);
                    target.setTitle(getString(R.string.app_update_title));
                    target.setAutoAuthentication(false);

                    WebViewActivity.launchWebView(getContext(), target);
                    d.dismiss();
                }))
                .create();

        // Close the dialog automatically after a short delay
        dismissSubscription = Observable.timer(DELAY_DISMISS_DIALOG, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The user may already have closed the dialog with a button before the timer
                    // fires, so it is dismissed only while still showing.
                    if (dialog.isShowing())
                        dialog.dismiss();
                });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a timer that has not fired yet, and clearing the field makes a
        // second call here a no-op.
        if (dismissSubscription != null) {
            dismissSubscription.unsubscribe();
            dismissSubscription = null;
        }
        super.onDestroyView();
    }
}
