/*
 * Shows a confirmation number in an untitled dialog with the transparent style and a close button.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.Log;

public class ConfirmationNrFragmentDialog extends DialogFragment {

    private static final String EXTRA_CONFIRMATION_NR = "extra.confirmation.nr";

    public static final String TAG = Log.getNormalizedTag(ConfirmationNrFragmentDialog.class);

    /**
     * The number travels in the fragment arguments, so it is shown again when the system recreates
     * the dialog.
     */
    public static DialogFragment newInstance(final String confirmationNr) {
        final Bundle args = new Bundle();
        args.putString(EXTRA_CONFIRMATION_NR, confirmationNr);

        final ConfirmationNrFragmentDialog dlagFragment = new ConfirmationNrFragmentDialog();
        dlagFragment.setArguments(args);

        return dlagFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set before the dialog is built, which is why it is applied in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_dlg_confirmation_nr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The close button only dismisses the dialog; nothing is reported back to the caller.
        view.findViewById(R.id.close).setOnClickListener(view1 -> dismiss());

        final Bundle arguments = getArguments();
        if (arguments != null) {
            final TextView confirmationNrTextView = view.findViewById(R.id.confirmationNr);
            // A stored null or a missing value shows an empty string. A missing argument bundle
            // leaves the layout's own text.
            confirmationNrTextView.setText(arguments.getString(EXTRA_CONFIRMATION_NR, ""));
        }
    }
}
