/*
 * Confirmation dialog fragment whose title, message and button labels travel in its arguments
 * bundle, so they are still there when the fragment is recreated. A newInstance factory fills the
 * bundle, onCreate reads it back into fields, and onCreateDialog builds a non-cancelable
 * AlertDialog from those fields. A button click calls the optional positive or negative listener
 * and then dismisses the dialog; the listeners are set through setters and are not part of the
 * bundle.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.vellaria.transflonowplus.R;

public class DefaultDialogFragment extends PGDialogFragment {
    public static final String KEY_TITLE = "key.dialog.title";
    public static final String KEY_MESSAGE = "key.dialog.message";
    public static final String KEY_NEGATIVE_TEXT = "key.dialog.negative.text";
    public static final String KEY_POSITIVE_TEXT = "key.dialog.positive.text";

    private PositiveButtonClickListener positiveButtonClickListener;
    private NegativeButtonClickListener negativeButtonClickListener;

    private String title;
    private String message;
    private String negativeButtonText;
    private String positiveButtonText;

    /**
     * A null button label is stored as null and replaced by the default string in onCreate;
     * key.restore is written as false.
     */
    public static DefaultDialogFragment newInstance(String title, String message, String negativeButton, String positiveButton) {
       Bundle args = new Bundle();

       args.putString(KEY_TITLE, title);
       args.putString(KEY_MESSAGE, message);
       args.putString(KEY_NEGATIVE_TEXT, negativeButton);
       args.putString(KEY_POSITIVE_TEXT, positiveButton);
       args.putBoolean("key.restore", false);

       DefaultDialogFragment fragment = new DefaultDialogFragment();
       fragment.setArguments(args);
       return fragment;
    }

    /**
     * No button labels are stored, so onCreate falls back to the label_cancel and label_proceed
     * strings for both buttons.
     */
    public static DefaultDialogFragment newInstance(String title, String message, boolean restore) {
        Bundle args = new Bundle();

        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putBoolean("key.restore", restore);

        DefaultDialogFragment fragment = new DefaultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default returns the default when the key is missing or holds null, e.g.
        // newInstance(t, m, null, "Delete") gives label_cancel and "Delete"; with no arguments
        // every field stays null.
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            message = getArguments().getString(KEY_MESSAGE);
            negativeButtonText = getArguments().getString(KEY_NEGATIVE_TEXT, getString(R.string.label_cancel));
            positiveButtonText = getArguments().getString(KEY_POSITIVE_TEXT, getString(R.string.label_proceed));
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeButtonText, (dialog, which) -> {
                    // The listener runs before the dismiss, and with no listener the click only
                    // closes the dialog.
                    if(negativeButtonClickListener != null){
                        negativeButtonClickListener.onNegativeButtonClicked();
                    }
                    dialog.dismiss();
                })
                .setPositiveButton(positiveButtonText, (dialog, which) -> {
                    if(positiveButtonClickListener != null){
                        positiveButtonClickListener.onPositiveButtonClicked();
                    }
                    dialog.dismiss();
                });

        return builder.create();
    }

    /**
     * Listeners are held only in fields, so they are not restored when the fragment is recreated.
     */
    public void setPositiveButtonClickListener(PositiveButtonClickListener positiveButtonClickListener) {
        this.positiveButtonClickListener = positiveButtonClickListener;
    }

    public void setNegativeButtonClickListener(NegativeButtonClickListener negativeButtonClickListener) {
        this.negativeButtonClickListener = negativeButtonClickListener;
    }

    public interface PositiveButtonClickListener {
        void onPositiveButtonClicked();
    }

    public interface NegativeButtonClickListener {
        void onNegativeButtonClicked();
    }
}
