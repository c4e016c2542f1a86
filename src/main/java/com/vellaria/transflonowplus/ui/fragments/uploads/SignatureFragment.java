/*
 * Collects a drawn signature and the signer's name, and hands the signature bytes to the hosting
 * activity when Next is pressed. The upload source, batch and recipient are read from the fragment
 * arguments once the activity is created. The layout wires a clear button for the pad and one for
 * the name, and the name field takes focus when the view is created. Pressing Next checks the
 * signature first and then the name, and shows an alert for the first one that is missing.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.photo.camera.OnSignatureTakenListener;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.widgets.CaptureSignatureView;

/**
 * The fragment meant to display the signature pad together with the signer's name input.
 */
public class SignatureFragment extends BaseFragment {

    // ATTRIBUTES
    protected String mUploadRequestSource;

    protected BatchHelper mBatchHelper;

    protected RecipientHelper mRecipientHelper;

    // GUI
    private CaptureSignatureView mSignature;

    /**
     * Set only when the host activity implements the listener. Otherwise it stays null, and
     * pressing Next with a valid signature and name does nothing.
     */
    private OnSignatureTakenListener mSigListener;

    private EditText nameInput;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initActionListener();
        addLabeledButton(R.string.action_next);

        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced directly.
        mUploadRequestSource = this.getArguments().getString("extra_upload_source");
        mBatchHelper = this.getArguments().getParcelable("upload_model_extra");
        mRecipientHelper = this.getArguments().getParcelable("recipient_model_extra");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View uploadConfirmationView = inflater.inflate(R.layout.fragment_signature, container, false);

        Button clear = (Button)uploadConfirmationView.findViewById(R.id.btn_clear_signature);
        mSignature = (CaptureSignatureView)uploadConfirmationView.findViewById(R.id.capture_signature_view);

        // The pad is cleared through mSignature as it stands at click time; the name field keeps
        // its text.
        clear.setOnClickListener(view -> mSignature.clearCanvas());

        nameInput = (EditText) uploadConfirmationView.findViewById(R.id.sig_signer_input);
        Button clearName = (Button) uploadConfirmationView.findViewById(R.id.btn_clear_name);
        clearName.setOnClickListener(view -> nameInput.setText(""));


        return uploadConfirmationView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so nameInput is already bound here.
        nameInput.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is taken only from an activity that implements it; other hosts leave it
        // null.
        if (activity instanceof OnSignatureTakenListener) {
            mSigListener = (OnSignatureTakenListener) activity;
        }
    }
    
    @Override
    public void onLabeledButtonClicked() {
        // Check to ensure signature is valid
        if (mSignature.isSignatureAvailable()) {
            // Check that name is valid
            if (nameInput.getText().toString().isEmpty()) {
                showInvalidAlertDialog(R.string.error_empty_name_title, R.string.error_empty_name_message);
            }
            else {
                // Hand the signature over to the listener
                if (mSigListener != null) {
                    mSigListener.onSignatureTaken(mSignature.getBytes(), ExifInterface.ORIENTATION_NORMAL);
                }
            }
        } else {
            showInvalidAlertDialog(R.string.error_empty_signature_title, R.string.error_empty_signature_message);
        }
    }

    /**
     * An alert dialog for the user if their signature or their name is missing.
     * @param titleMsg the dialog title
     * @param bodyMsg what the user needs to do
     */
    private void showInvalidAlertDialog(int titleMsg, int bodyMsg) {
        // The dialog can be cancelled, and its single button only dismisses it; nothing else
        // changes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleMsg);
        builder.setMessage(bodyMsg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.label_agree, (DialogInterface dialog, int which) -> dialog.dismiss());
        AlertDialog invalidAlert = builder.create();
        invalidAlert.show();
    }
}
