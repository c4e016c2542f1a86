/*
 * A confirmation dialog whose message comes from the fragment arguments and whose two buttons
 * report the choice to an optional listener. getInstance stores the text in the arguments,
 * onCreate reads it back, and onCreateDialog builds the alert from it. The listener is set
 * separately through setmListener and is held only in a field.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.R;

public class ConfirmationDialogFragment extends DialogFragment {
    private static final String CONFIRMATION_TEXT_EXTRA = "confirmation_text_extra";
    private String confirmationText;
    private ConfirmationListener mListener;

    /**
     * Use this factory rather than the bare constructor, since onCreate reads the text from the
     * arguments bundle it fills.
     */
    public static ConfirmationDialogFragment getInstance(String confirmationText) {
        Bundle args = new Bundle();
        args.putString(CONFIRMATION_TEXT_EXTRA, confirmationText);
        ConfirmationDialogFragment result = new ConfirmationDialogFragment();
        result.setArguments(args);
        return result;
    }

    public void setmListener(ConfirmationListener mListener) {
        this.mListener = mListener;
    }

    public ConfirmationDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmationText = getArguments().getString(CONFIRMATION_TEXT_EXTRA);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_confirmation)
                .setMessage(confirmationText)
                .setCancelable(true)
                .setPositiveButton(R.string.label_proceed, (dialogInterface, i) -> {
                    // Without a listener, the buttons only close the dialog.
                    if (mListener != null) {
                        mListener.OnConfirmation(true);
                    }
                })
                .setNegativeButton(R.string.label_cancel, (dialogInterface, i) -> {
                    if (mListener != null) {
                        mListener.OnConfirmation(false);
                    }
                    dialogInterface.dismiss();
                })
                .create();
        // Touching outside does not close the dialog. The back key still cancels it because it is
        // cancelable, and a cancel reaches no listener.
        alertDialog.setCanceledOnTouchOutside(false);
        // Asks for the soft keyboard to be shown whenever the dialog window has focus.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return alertDialog;
    }

    public interface ConfirmationListener {
        void OnConfirmation(boolean confirmed);
    }
}
