/*
 * Asks, in an alert dialog titled for the no-Wi-Fi case, whether to upload over mobile data, and
 * acts only on the yes button. getInstance creates the fragment and stores the caller's listener
 * in a plain field through the setter. onCreateDialog reads that field only when yes is pressed.
 * No does nothing beyond closing the dialog.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflodocscan.R;

public class MobileDataUploadDialogFragment extends DialogFragment {

    /**
     * Held only in memory, not in the fragment's arguments; it is set by getInstance or by calling
     * the setter directly.
     */
    private OnClickedPositiveButtonListener onClickedPositiveButtonListener;

    public interface OnClickedPositiveButtonListener {
        void onYes();
    }

    public static DialogFragment getInstance(OnClickedPositiveButtonListener onClickedPositiveButtonListener) {
        MobileDataUploadDialogFragment dialogFragment = new MobileDataUploadDialogFragment();
        dialogFragment.setOnClickedMobileDataUploadPositiveListener(onClickedPositiveButtonListener);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setTitle(getString(R.string.dlg_title_no_wifi))
                .setMessage(getString(R.string.dlg_msg_mobile_data_upload))
                .setPositiveButton(getString(R.string.dlg_yes), (dialog, which) -> {
                    // With no listener set, yes just closes the dialog, the same as no.
                    if(onClickedPositiveButtonListener != null) {
                        onClickedPositiveButtonListener.onYes();
                    }
                })
                .setNegativeButton(getString(R.string.dlg_no), (dialog, which) -> {
                    // nothing happens
                })
                .create();
    }

    public void setOnClickedMobileDataUploadPositiveListener(OnClickedPositiveButtonListener onClickedPositiveButtonListener) {
        this.onClickedPositiveButtonListener = onClickedPositiveButtonListener;
    }
}
