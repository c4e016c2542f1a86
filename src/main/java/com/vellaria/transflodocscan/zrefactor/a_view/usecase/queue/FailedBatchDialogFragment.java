/*
 * Untitled dialog with the transparent style that shows an error message passed in at creation,
 * with a close button that dismisses it.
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

public class FailedBatchDialogFragment extends DialogFragment {

    private static final String EXTRA_MESSAGE = "extra.message";

    /**
     * Unlike the other dialogs here, the tag is the plain simple class name.
     */
    public static final String TAG = FailedBatchDialogFragment.class.getSimpleName();

    /**
     * The message is kept in the arguments so it is shown again after the fragment is recreated.
     */
    public static DialogFragment newInstance(final String message) {
        final Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);

        final FailedBatchDialogFragment dlagFragment = new FailedBatchDialogFragment();
        dlagFragment.setArguments(args);

        return dlagFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style applies when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_dlg_error_failed_batch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.close).setOnClickListener(view1 -> dismiss());

        final Bundle arguments = getArguments();
        if (arguments != null) {
            final TextView errorMessage = view.findViewById(R.id.message);
            // A stored null or a missing message shows as empty text, and a missing argument
            // bundle leaves the layout's own text.
            errorMessage.setText(arguments.getString(EXTRA_MESSAGE, ""));
        }
    }
}
