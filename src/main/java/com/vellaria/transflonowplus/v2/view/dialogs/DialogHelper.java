/*
 * Builds an AlertDialog from string resource ids whose positive and negative buttons call the
 * listener's onConfirmClick and onCancelClick.
 */
package com.vellaria.transflonowplus.v2.view.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static AlertDialog createConfirmationDialog(Context context, int message, int positiveButton
            , int negativeButton, boolean cancelable, final DialogListener dialogListener) {
        // When cancelable is true, dismissing by Back or an outside touch calls neither listener
        // method, because no cancel listener is set.
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    dialogListener.onConfirmClick();
                })
                .setNegativeButton(negativeButton, (dialog, which) -> {
                    dialogListener.onCancelClick();
                }).create();
    }
}
