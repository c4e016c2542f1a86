/*
 * Shows an error in an alert with a single OK button that only dismisses it. The message and
 * optional title are stored in the fragment's arguments by getInstance, so they survive the
 * fragment being recreated, and onCreateDialog reads them back from there.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;

public class ErrorDialogFragment extends DialogFragment {

    private static final String EXTRA_MESSAGE_STRING    = "message_string_extra";
    private static final String EXTRA_MESSAGE_TITLE_STRING = "message_title_string_extra";

    public static ErrorDialogFragment getInstance(String title, String message) {
        // The capacity of 1 is only an initial size; the bundle grows to hold both the message and
        // the title.
        Bundle args = new Bundle(1);
        args.putString(EXTRA_MESSAGE_STRING, message);
        args.putString(EXTRA_MESSAGE_TITLE_STRING, title);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No title is stored here, so onCreateDialog reads null for it and the dialog is shown without
     * a title.
     */
    public static ErrorDialogFragment getInstance(String message) {
        Bundle args = new Bundle(1);
        args.putString(EXTRA_MESSAGE_STRING, message);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Arguments exist only when the fragment was built through getInstance; a fragment created
        // any other way has none.
        Bundle args = getArguments();

        String message = args.getString(EXTRA_MESSAGE_STRING);
        String title = args.getString(EXTRA_MESSAGE_TITLE_STRING);

        // An empty message is replaced by the generic unknown-error string, so the dialog never
        // shows a blank body.
        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.error_unknown);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(message);

        builder.setNeutralButton(R.string.label_ok, (dialog, which) -> dialog.dismiss());

        return builder.create();
    }

}
