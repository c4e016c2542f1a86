/*
 * Asks for an odometer reading in a non-cancelable dialog and passes the typed text to
 * OdometerDialogListener. The constructor sets up the view and a Submit button whose placeholder
 * handler does nothing. onStart installs the real handler, which rejects an empty entry with an
 * inline error and otherwise submits, resets the field and closes the dialog.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class GTOdometerDialog extends AlertDialog {

    private OdometerDialogListener mListener;
    private final TextView mErrorText;
    private final EditText mOdometerInput;

    protected GTOdometerDialog(Context context, final OdometerDialogListener listener) {
        super(context);
        // Set again in onStart together with setCanceledOnTouchOutside, so neither back nor an
        // outside tap closes the dialog.
        setCancelable(false);

        mListener = listener;
        View v = getLayoutInflater().inflate(R.layout.gt_odometer_layout, null);

        mErrorText = v.findViewById(R.id.gt_odometer_error);
        // INVISIBLE keeps the error's space in the layout until a failed submit shows it.
        mErrorText.setVisibility(View.INVISIBLE);
        mOdometerInput = v.findViewById(R.id.gt_odometer_input);
        mOdometerInput.setText("");

        // Label only; onStart replaces the click listener, so this lambda does not run.
        setButton(DialogInterface.BUTTON_POSITIVE,
                "Submit",
                (di, i) -> {
                    return;
                });
        setView(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overrideOnClickListener();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void cleanUp() {
        mListener = null;
    }

    interface OdometerDialogListener {
        void submitOdometerReading(String odometer);
    }

    // Replaces the default button handler so the dialog stays open on an empty reading
    private void overrideOnClickListener() {

        Button positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            String readingString = mOdometerInput.getText().toString();
            // Only empty text is rejected. Spaces or non-numeric text reach the listener unchanged
            // as a String.
            if(readingString.isEmpty()) {
                mErrorText.setVisibility(View.VISIBLE);
                mErrorText.setText("You cannot submit an empty odometer reading");
                return;
            }
            mListener.submitOdometerReading(readingString);
            // Hiding the error and clearing the input before dismiss leaves the dialog blank if it
            // is shown again.
            mErrorText.setVisibility(View.GONE);
            mOdometerInput.setText("");
            dismiss();
        });
    }

}
