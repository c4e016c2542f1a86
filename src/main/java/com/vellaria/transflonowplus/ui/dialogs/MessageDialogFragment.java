/*
 * Shows an informational message in an alert with one button that only dismisses it. getInstance
 * stores the message, optional title and optional button label in the fragment's arguments, so
 * they survive the fragment being recreated. onCreateDialog reads them back and falls back to the
 * default OK label when no label was given.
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

public class MessageDialogFragment extends DialogFragment {

    private static final String EXTRA_MESSAGE_STRING = "message_string_extra";
    /**
     * The key name is used as it stands, both when storing the label and when reading it back.
     */
    private static final String EXTRA_MESSAGE_BUTTOM_STRING = "message_buttom_string_extra";
    private static final String EXTRA_MESSAGE_TITLE_STRING = "message_title_string_extra";

    public static MessageDialogFragment getInstance(String title, String message, String buttomLabel) {
        // The capacity of 1 is just a starting size; the bundle grows to hold all three strings.
        Bundle args = new Bundle(1);
        args.putString(EXTRA_MESSAGE_STRING, message);
        args.putString(EXTRA_MESSAGE_TITLE_STRING, title);
        args.putString(EXTRA_MESSAGE_BUTTOM_STRING, buttomLabel);

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the message, so the dialog has no title and shows the default OK label.
     */
    public static MessageDialogFragment getInstance(String message) {
        Bundle args = new Bundle(1);
        args.putString(EXTRA_MESSAGE_STRING, message);

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Arguments exist only when the fragment was created through getInstance.
        Bundle args = getArguments();

        String message = args.getString(EXTRA_MESSAGE_STRING);
        String title = args.getString(EXTRA_MESSAGE_TITLE_STRING);
        String buttonLabel = args.getString(EXTRA_MESSAGE_BUTTOM_STRING);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // Unlike ErrorDialogFragment, an empty message gets no fallback text and is shown as it
        // is.
        builder.setMessage(message);

        // Example: getInstance(message) stores no label, so the value read here is null and the
        // button uses R.string.label_ok. Either way the button only closes the dialog.
        if (StringUtils.isEmpty(buttonLabel)) {
            builder.setNeutralButton(R.string.label_ok, (dialog, which) -> dialog.dismiss());
        } else {
            builder.setNeutralButton(buttonLabel, (dialog, which) -> dialog.dismiss());
        }

        return builder.create();
    }

}
