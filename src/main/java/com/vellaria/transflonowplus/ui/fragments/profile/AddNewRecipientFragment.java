/*
 * Collects a recipient ID, asks the processor for that recipient's details and, on success, shows
 * a confirmation dialog that leads to the Register Recipient screen with the user, the recipient
 * and the profile flag. Both the IME send action and the labeled button go through
 * validateAndContinue. It rejects an ID the user already has, and empty input, before starting the
 * lookup. The lookup's operation id is kept in mOperationId and saved with the instance, so a
 * recreated fragment can attach the same observer to a lookup still pending; both observer
 * callbacks reset it to -1. Errors with code 5000 go to a dedicated recipient error dialog, all
 * others to the base error display.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.gross.registration.fillrecip.FillRecipSplit;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class AddNewRecipientFragment extends BaseFragment {

    /**
     * Bundle key under which mOperationId is saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    protected static final String KEY_OPERATION_ID = "operation_id_key";
    private static final String TAG = Log.getNormalizedTag(AddNewRecipientFragment.class);
    /**
     * One observer instance serves both new and resumed lookups; being an inner class, it writes
     * this fragment's mOperationId and shows dialogs through the fragment.
     */
    protected final Observer<RecipientHelper> mGetRecipientInfoObserver = new GetRecipientInfoObserver();
    protected TransField mRecipientIdTransField;
    protected UserHelper mUserHelper;
    /**
     * Id returned by getRecipientInfo for the running lookup; it is 0, the Java default, until a
     * lookup starts, and -1 after either observer callback.
     */
    protected long mOperationId;

    /**
     * Whether this screen was opened from the profile; passed on to the confirmation dialog and
     * the Register Recipient screen.
     */
    private boolean mFlagFromProfile;

    /**
     * Only IME_ACTION_SEND triggers validation, other actions are ignored; result is never
     * changed, so the listener returns false and the action is not reported as consumed.
     */
    protected final TextView.OnEditorActionListener mValidateAndContinueActionListener = (v, actionId, event) -> {
        boolean result = false;

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                validateAndContinue();
                break;
        }

        return result;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the user and mFlagFromProfile come from saved state and the intent is
        // not read again.
        if (savedInstanceState != null) {
            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            mFlagFromProfile = savedInstanceState.getBoolean("flag_from_profile", false);
        } else {
            // First creation reads both values from the launching activity's intent; a missing
            // user extra leaves mUserHelper null, which turns off the duplicate check in
            // validateAndContinue.
            mUserHelper = getActivity().getIntent().getParcelableExtra("user_model_extra");
            mFlagFromProfile = getActivity().getIntent().getBooleanExtra("flag_from_profile", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_recipient, container, false);

        mRecipientIdTransField = (TransField) view.findViewById(R.id.et_recipient_id);
        mRecipientIdTransField.setUpperCaseCharacters();
	    mRecipientIdTransField.setOnEditorActionListener(mValidateAndContinueActionListener);

        // The field config is set on every creation, any prefilled ID only on the first. After
        // recreation the field's restored text is used as it is.
        FieldModel recipientIdModel = new FieldModel();
        recipientIdModel.setRequired(true);
        recipientIdModel.setName(getString(R.string.hint_registration_info_recipient_id));
        recipientIdModel.setDataType("Alpha");

        FieldHelper recipientIdFieldHelper = new FieldHelper(recipientIdModel);
        // The TransField keeps this required, Alpha-typed config, and areFieldsValid reads it back
        // through getFieldConfig for its toast label.
        mRecipientIdTransField.setFieldConfig(recipientIdFieldHelper);

        if (savedInstanceState == null) {
            String incomingRecipient = getActivity().getIntent().
                    getStringExtra("external_app_new_recipient");

            // An ID handed in through the intent is prefilled, but it is locked against editing
            // only when ExternalIntegrationHelper also holds a non-empty driver token; otherwise
            // the user may still change it.
            if (!StringUtils.isEmpty(incomingRecipient)) {
                mRecipientIdTransField.setText(incomingRecipient);

                String incomingDriver = ExternalIntegrationHelper.getDriverToken();

                if (!StringUtils.isEmpty(incomingDriver)) {
	                mRecipientIdTransField.makeReadOnly(true);
                }
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

	    initActionListener();
	    setLabeledButton();

        if (savedInstanceState != null) {
            // A missing key yields -1, and only ids above 1 are resumed, so -1 (finished or
            // failed) and 0 (never started) start nothing.
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);

            if (mOperationId > 1L) {
                Log.i(TAG, "Operation restored");

                String recipientIdInput = mRecipientIdTransField.getText().toString().trim();

                // Restore this operation
                ProcessorHelper.getInstance().getRecipientInfo(recipientIdInput, mOperationId,
                        mGetRecipientInfoObserver);
            }
        }

    }

    protected void setLabeledButton() {
	    addLabeledButton(R.string.action_next);
    }

	@Override
	public void onLabeledButtonClicked() {
		validateAndContinue();
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The id is saved even when no lookup runs, and the user only when present; onCreate and
        // onActivityCreated read these keys back.
        outState.putLong(KEY_OPERATION_ID, mOperationId);
        outState.putBoolean("flag_from_profile", mFlagFromProfile);

        if (mUserHelper != null) {
            outState.putParcelable("user_model_extra", mUserHelper);
        }
    }

    protected void validateAndContinue() {
        // Trimmed so surrounding spaces neither defeat the duplicate check nor reach the
        // processor.
        String recipientIdInput = mRecipientIdTransField.getText().toString().trim();

	    // Is there any user/recipient?
	    if (mUserHelper != null) {
		    // Already exists?
		    if (mUserHelper.getRecipient(recipientIdInput) != null) {
			    // A duplicate stops here with an error dialog, before the empty check and without
			    // a progress dialog.
			    showRecipientErrorDialog(getString(R.string.dialog_message_recipient_already_exists));
			    return;
		    }
	    }

        if (areFieldsValid()) {
            // The progress dialog stays up until one of the observer callbacks hides it.
            showProgressDialog();

            // This operation will give us as callback a Recipient object only if there wasn't
            // ant error,
            // otherwise would be the error.
            mOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientIdInput, mGetRecipientInfoObserver);
        }
    }

    /**
     * Only emptiness is checked; on failure the toast reads the field name, then " field ", then
     * the cannot-be-empty text, and focus moves back to the field.
     */
    protected boolean areFieldsValid() {
        boolean result = true;

        // Is it an empty field?
        if (StringUtils.isEmpty(mRecipientIdTransField.getText().toString().trim())) {
            result = false;
            showToast(mRecipientIdTransField.getFieldConfig().getFieldName() + " field "
                    + getString(R.string.error_field_cant_be_empty));
            mRecipientIdTransField.requestFocusFromTouch();
        }

        return result;
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.dialog_progress_validating);
    }


    /**
     * The message travels in the dialog's arguments, which DialogFragment keeps when it is
     * recreated.
     */
    protected void showRecipientErrorDialog(String errorMessage) {
        Bundle args = new Bundle();
        args.putString(RecipientErrorDialog.EXTRA_ERROR_MESSAGE, errorMessage);

        RecipientErrorDialog dialog = new RecipientErrorDialog();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "recipient_error_dialog");
    }

    /**
     * Plain alert whose message comes from EXTRA_ERROR_MESSAGE in its arguments; its only button
     * dismisses it, and so does a touch outside it.
     */
    public static class RecipientErrorDialog extends DialogFragment {
        public static final String EXTRA_ERROR_MESSAGE = "error_message_extra";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String errorMessage = getArguments().getString(EXTRA_ERROR_MESSAGE);

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                    setTitle(R.string.dialog_title_recipient_error).
                    setMessage(errorMessage).
                    setPositiveButton(R.string.label_ok, (d, which) -> {
                        d.dismiss();
                    }).create();

            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }
    }

    /**
     * Reads the flag and the recipient from its arguments, using the keys onNext puts; proceed
     * stores the recipient ID in Chest.RegistrationInfo and starts FillRecipSplit, cancel only
     * dismisses.
     */
    public static class RecipientConfirmationDialog extends DialogFragment {
        private boolean mFlagFromProfile;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mFlagFromProfile = getArguments().getBoolean("flag_from_profile", false);

            // The recipient extra must be present, since its type, ID and name fill the message
            // format.
            final RecipientHelper recipient = getArguments().getParcelable("recipient_model_extra");

            return new AlertDialog.Builder(getActivity()).
                    setTitle(R.string.dialog_title_adding_recipient).
                    setMessage(getString(R.string.dialog_message_adding_recipient, recipient.getRecipientType(),
                            recipient.getRecipientId(), recipient.getRecipientName())).
                            // Proceed button handler
                            setPositiveButton(R.string.label_proceed, (dialog, which) -> {
                                // Persist this recipient as a temporal registration information in
                                // order to can registered later
                                Chest.RegistrationInfo.setRecipientId(recipient.getRecipientId());

                                // Go to the Register Recipient screen
                                Intent intent = FillRecipSplit.createIntent(getActivity(), mFlagFromProfile);
                                // Every argument, including user, recipient and flag, is forwarded
                                // as an intent extra to the next screen.
                                intent.putExtras(getArguments());

                                startActivity(intent);
                            }).
                            // Cancel button handler
                            setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            }).create();
        }
    }

    /**
     * Each callback first sets mOperationId to -1 and hides progress, so a later save does not
     * resume a lookup that has already ended.
     */
    public class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {

        protected GetRecipientInfoObserver() {
        }

        @Override
        public void onError(Throwable e) {
            mOperationId = -1;

            hideProgressDialog();

            if (e instanceof JustThrowable) {
                JustThrowable justThrowable = (JustThrowable) e;
                int errorCode = justThrowable.getErrorCode();

                // Code 5000 shows the exception's own message in the recipient error dialog; any
                // other code, like a throwable that is not a JustThrowable, goes to the base
                // showError.
                switch (errorCode) {
                    case 5000:
                        showRecipientErrorDialog(justThrowable.getMessage());
                        break;
                    default:
                        showError(justThrowable);
                        break;
                }
            } else {
                showError(e);
            }

        }

        @Override
        public void onNext(RecipientHelper recipient) {
            mOperationId = -1;

            Log.d(TAG, "recipient received: " + recipient.getRecipientId());

            hideProgressDialog();

            // Show recipient confirmation dialog
            Bundle args = new Bundle();
            // mUserHelper may be null here and is then stored as a null extra; these keys are the
            // ones RecipientConfirmationDialog reads and forwards.
            args.putParcelable("user_model_extra", mUserHelper);
            args.putParcelable("recipient_model_extra", recipient);
            args.putBoolean("flag_from_profile", mFlagFromProfile);

            RecipientConfirmationDialog dialog = new RecipientConfirmationDialog();
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "confirmation_dialog");
        }

    }

}
