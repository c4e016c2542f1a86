/*
 * Shows the registration fields of the recipient in mRecipientHelper, validates them through the
 * processor and applies the outcome to a cloned user. startValidatingOperationAsync flushes every
 * field and starts validation; a response goes to ValidationFeatureManager with this fragment
 * passed in, and the FleetValidationListener methods then update the user, open a web form, prompt
 * for a non-driver or report an error. The running operation id is saved with the instance and
 * resumed in onViewCreated, and the error path and those outcome callbacks reset it to -1. A
 * validation error for the active recipient is recorded in Chest, and a success for it deletes
 * that entry. Final updates go to the host activity, which must implement
 * RegistrationActionListener.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.features.validation.ValidationFeatureManager;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.gross.registration.webform.RegWebFormSplit;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.List;

import rx.Observer;

public class BaseFillRecipientInfoFragment extends BaseTransfloFieldsFragment implements FleetValidationListener {
	private static final String KEY_OPERATION_ID = "operation_id_key";
	private static final String KEY_USER_HELPER = "user_helper_key";
	private static final String TAG = Log.getNormalizedTag(FillRecipientInfoFragment.class);
	protected RegistrationActionListener mListener;
	/**
	 * -1 means no validation is pending; any other value is an id from validateRecipientInfo and
	 * is resumed after recreation.
	 */
	protected long mOperationId = -1;
	protected UserHelper mUserHelper;
	/**
	 * onError first reports the failure, resetting the id and hiding progress; then, if the stored
	 * user has recipients and the one being edited is the active one, it stores the error message
	 * in Chest.
	 */
	private final Observer<RecipientValidationResponseModel> mObserver = new SimpleObserver<RecipientValidationResponseModel>() {

		@Override
		public void onNext(RecipientValidationResponseModel validationRespModel) {
			validationOnNext(validationRespModel);
		}

		@Override
		public void onError(Throwable th) {
			onValidationFailed(th);

			if ((storedUser != null) && (storedUser.getRecipientsCount() > 0)) {
				// Get the actived recipient
				RecipientHelper currentRecipient = Chest.getRecipientActived(getActivity());

				if (mRecipientHelper != null && currentRecipient != null && mRecipientHelper.getRecipientId().equals
						(currentRecipient.getRecipientId())) {

					Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, th.getMessage());

				}
			}
		}
	};

	/**
	 * User held in Chest at creation time; used only to decide whether the active-recipient error
	 * entry in Chest is written or deleted.
	 */
	private UserHelper storedUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On a fresh start getArguments() must be non-null; the user comes from it, or else from
		// the provider's stored user.
		if (savedInstanceState == null) {
			// Is is in the intent?
			if (getArguments().containsKey("user_model_extra")) {

				mUserHelper = getArguments().getParcelable("user_model_extra");

			} else {

				ProviderHelper providerHelper = ProviderHelper.getInstance(getActivity());

				// No user in the arguments, restore the stored one.
				mUserHelper = providerHelper.restoreUser();

			}

		} else {

			// On recreation the user saved in onSaveInstanceState is used instead.
			mUserHelper = savedInstanceState.getParcelable(KEY_USER_HELPER);

		}

		storedUser = Chest.getUserHelper(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.title_activity_registration_fields);
		addActionButton();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (savedInstanceState != null) {
			mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
		}

		// Without a recipient nothing is bound and no pending validation is resumed.
		if (mRecipientHelper != null) {
			List<FieldHelper> fields = mRecipientHelper.getRegistrationFields();

			// Fields whose intention is "Time" are cleared before binding, so they show empty;
			// every field's intention must be non-null for the equals call.
			for (FieldHelper f : fields) {
				if (f.getIntention().equals("Time")) {
					f.setFieldValue("");
				}
			}
			bindFieldConfigs(fields);
			bindDefaultValues();

			// Resumes, with the same observer, a validation that was pending when the instance was
			// saved. An id of -1 means nothing is pending and is not resumed.
			if (mOperationId != -1L) {
				ProcessorHelper.getInstance().validateRecipientInfo(mRecipientHelper, mUserHelper, mOperationId,
						mObserver);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		attachListener(activity);
	}

	protected void showNextActionDialog() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong(KEY_OPERATION_ID, mOperationId);
		outState.putParcelable(KEY_USER_HELPER, mUserHelper);
	}

	protected void addActionButton() {
		addLabeledButton(R.string.action_save);
	}

	/**
	 * The host activity must implement RegistrationActionListener, otherwise this cast throws
	 * ClassCastException on attach.
	 */
	private void attachListener(Activity context) {
		mListener = (RegistrationActionListener) context;
	}

	/**
	 * This method must be overrided when apply any additional changes or verifications which
	 * modifies data model before it needs to be saved.<br/>
	 * <br/>
	 * When it is invoked from this class the data models are already synchronized.
	 */
	@Override
	protected boolean startValidatingOperationAsync() {
		// Synchronize the data model
		for (TransField field : mTransFieldsList) {
			// Field values are automatically updated every time a view loses focus, but the
			// 'Save' button could be clicked in the same instant as last field loses focus,
			// causing that field not be synchronized. So, this will ensure data model
			// synchronization be asserted.
			field.getFieldValue();
		}

		// Now that data model is synchronized, proceed to validate.
		mOperationId = ProcessorHelper.getInstance().validateRecipientInfo(mRecipientHelper, mUserHelper, mObserver);

		return true;
	}

	protected void bindDefaultValues() {
	}

	private void validationOnNext(RecipientValidationResponseModel validationRespModel) {
		// Passes this fragment, the response, the user, the recipient and a fallback
		// integration-error text to ValidationFeatureManager.
		new ValidationFeatureManager().validateRegistration(this, validationRespModel,
			mUserHelper, mRecipientHelper, getString(R.string.integration_error_response));
	}

	/**
	 * Index in currentUser's recipients of the one whose ID equals mRecipientHelper's, else -1;
	 * for recipients [A, B, C] and mRecipientHelper B it returns 1, for D it returns -1.
	 * mRecipientHelper must be non-null.
	 */
	private int foundRecipientPosition(UserHelper currentUser) {
		int cont = 0;

		for (RecipientHelper recipient : currentUser.getRecipients()) {
			// Compare Recipient Id in order to know if already exists
			if (recipient.getRecipientId().equals(mRecipientHelper.getRecipientId())) {
				return cont;
			}

			cont++;
		}

		return -1;
	}

	@Override
	public void onFleetValidationFailed(String errorMessage) {
		mOperationId = -1;

		hideProgressDialog();
		// An empty or missing message falls back to the generic fleet-validation error text.
		showError((StringUtils.isEmpty(errorMessage)) ?
			getString(R.string.error_fleet_validation_generic) : errorMessage);
	}

	@Override
	public void onFleetValidationSuccess(UserHelper currentUser, RecipientHelper currentRecipient, boolean
		showWebFormMessage) {
		mOperationId = -1;

		hideProgressDialog();

		UserHelper updatedUser = currentUser.clone();

		// Looking for a previous mRecipientHelper updated to updatedUser.
		int currentRecipPos = foundRecipientPosition(updatedUser);

		if (currentRecipPos < 0) {
			// A new recipient is added to updatedUser only if the current screen is a
			// FillRecipientInfoFragment.
			if (this instanceof FillRecipientInfoFragment) {
				updatedUser.addRecipient(currentRecipient);
			} else {
				// Other subclasses only update recipients that already exist; a missing one is
				// logged to Crashlytics and the method returns without calling the listener, with
				// progress already hidden.
				FirebaseCrashlytics.getInstance().log("Cannot update recipient fields for " +
					currentRecipient.getRecipientId());
				return;
			}
		} else {
			// Update this mRecipientHelper as usual
			updatedUser.setRecipient(currentRecipient, currentRecipPos);
		}

		if ((storedUser != null) && (storedUser.getRecipientsCount() > 0)) {
			// Get the actived recipient
			RecipientHelper activeRecipient = Chest.getRecipientActived(getActivity());

			if (currentRecipient != null && activeRecipient != null && currentRecipient.getRecipientId().equals
				(activeRecipient.getRecipientId())) {

				// A successful validation of the active recipient clears the error that onError
				// stored for it.
				Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);

			}
		}
		// Is this a FillRecipientInfoFragment asked to show its next actions, or a
		// simple update?
		if (showWebFormMessage && this instanceof FillRecipientInfoFragment) {
			// showNextActionDialog is empty in this class, so nothing is shown unless a subclass
			// overrides it.
			showNextActionDialog();
		} else {
			mListener.onRegistrationAction(updatedUser, currentRecipient);
		}
	}

	@Override
	public void onWebFormRequest(RegistrationWebFormInfo webFormInfo) {
		mOperationId = -1;

		// stop progress dialog
		hideProgressDialog();

		// The web form screen gets the URL, the title and one header name/value pair, plus a clone
		// of the user with a clone of the recipient added.
		Intent intent = RegWebFormSplit.createIntent(getContext());
		intent.putExtra("formurl", webFormInfo.getUrl());
		intent.putExtra("formtitle", webFormInfo.getTitle());
		intent.putExtra("formheadername", webFormInfo.getHeaderName());
		intent.putExtra("formheadervalue", webFormInfo.getHeaderValue());

		UserHelper user = webFormInfo.getUserHelper().clone();

		user.addRecipient(webFormInfo.getRecipientHelper().clone());
		intent.putExtra("userhelper", user);

		startActivity(intent);
	}

	@Override
	public void unregisterGCM(String recipientId) {
		try {
			// Removes the recipient from the provider, then unsubscribes from its two topics, the
			// ID and the ID with "-Android"; if deleteRecipient throws JustThrowable, both
			// unsubscriptions are skipped and the error is only logged.
			ProviderHelper.getInstance(getBaseActivity()).deleteRecipient(recipientId);
			FirebaseMessaging.getInstance().unsubscribeFromTopic(recipientId);
			FirebaseMessaging.getInstance().unsubscribeFromTopic(recipientId + "-Android");
		} catch (JustThrowable justThrowable) {
			Log.e(TAG, justThrowable);
		}
	}

	@Override
	public void promptForNonDriver(RecipientValidationResponseModel validationRespModel) {
		mOperationId = -1;

		hideProgressDialog();
		// An empty error text is passed, so the dialog shows only the authorization message.
		showValidationDialog("", validationRespModel);
	}

	@Override
	protected int getViewsCount() {
		// Requires mRecipientHelper to be set; one view per registration field.
		return mRecipientHelper.getRegistrationFields().size();
	}

	/**
	 * Implemented by the host activity; the constants 0 and 1 are action codes for the
	 * three-argument callback.
	 */
	public interface RegistrationActionListener {
		int ADD_NEW_RECIPIENT = 0;
		int SUBMIT_REGISTRATION = 1;

		void onRegistrationAction(int action, UserHelper user, boolean showActionMessage);

		void onRegistrationAction(UserHelper user, RecipientHelper recipient);
	}

	private void showValidationDialog(String errorMsg, final RecipientValidationResponseModel
		validationRespModel) {
		mOperationId = -1;

		hideProgressDialog();

		String message = "";
		// With errorMsg "X" the message is "X \n" followed by the authorization text; with an
		// empty one, only that text.
		message += (!StringUtils.isEmpty(errorMsg)) ? errorMsg + " \n" : "";
		message += getString(R.string.validation_auth_message);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		// The non-driver choice continues with the given response or, when none was given, with a
		// new one whose only set value is the recipient ID saved in Chest.RegistrationInfo.
		builder.setNegativeButton(R.string.validation_auth_non_driver, (dialog, which) -> {
			if (validationRespModel == null) {
				RecipientValidationResponseModel recipientValidationResponseModel = new RecipientValidationResponseModel();
				recipientValidationResponseModel.setRecipientId(Chest.RegistrationInfo.getRecipientId());
				validationOnNext(recipientValidationResponseModel);
			} else {
				validationOnNext(validationRespModel);
			}
		});
		// The login choice only dismisses; validation does not continue and the id stays -1.
		builder.setPositiveButton(R.string.validation_auth_login, (dialog, which) -> {
			dialog.dismiss();
		});
		// Neither back nor an outside touch closes it, so one of the two buttons must be chosen.
		builder.setCancelable(false);

		AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onFieldValidationSuccess() {
		Log.d(TAG, "onFieldValidationSuccess");
		// Clearing the id keeps a later save from resuming a validation that has finished.
		mOperationId = -1;
		hideProgressDialog();
	}

	@Override
	protected void onValidationFailed(Throwable th) {
		mOperationId = -1;
		hideProgressDialog();
		showError(th);
	}

	/**
	 * Variant for callers that already have a message text; it does the same reset and hide before
	 * showing it.
	 */
	protected void onValidationFailed(String message) {
		mOperationId = -1;
		hideProgressDialog();
		showError(message);
	}

}
