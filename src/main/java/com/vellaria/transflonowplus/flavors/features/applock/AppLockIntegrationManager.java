/*
 * Unlocks the app after the user has locked it. loginEvent checks the typed driver ID and password
 * against the stored fields and, on a match, deletes the APP_LOCKED_BY_USER flag and opens the
 * home screen. A server path, validateRecipient, sends the active recipient with the entered
 * password through ProcessorHelper. The inner observer clears the operation id, hides progress,
 * and either unlocks or reports an invalid login. All UI feedback goes through the
 * AppLockIntegrationListener callbacks.
 */
package com.vellaria.transflonowplus.flavors.features.applock;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

public class AppLockIntegrationManager
{
	private static final String TAG = "AppLockIntegrationManager";
	private final Context context;
	private final AppLockIntegrationListener listener;
	/**
	 * Set by loginEvent or setEnteredPassword; setRecipientPassword copies it into a recipient's
	 * "password" registration field.
	 */
	private String enteredPassword;

	/**
	 * -1 means no validation is running; the observer resets it to -1, and the getter and setter
	 * let it be read and restored from outside.
	 */
	private long validationOperationId = -1;
	private final AppLockIntegrationManager.ValidationRecipientObserver validationRecipientObserver = new AppLockIntegrationManager.ValidationRecipientObserver();

	public AppLockIntegrationManager(AppLockIntegrationListener listener, Context context)
	{
		this.listener = listener;
		// Keeps the application context rather than the one passed in, so the manager does not
		// hold a shorter-lived context.
		this.context = context.getApplicationContext();
	}

	/**
	 * The ID is compared case-insensitively and the password exactly, so "Driver7" matches a
	 * stored "driver7". A null stored field counts as a mismatch.
	 */
	public void loginEvent(String inputCurrentDriverID, String inputCurrentDriverPassword, FieldHelper currentDriverId, FieldHelper currentDriverPass)
	{
		enteredPassword = inputCurrentDriverPassword;

		if (currentDriverId == null || !currentDriverId.getFieldValue().toLowerCase().equals(inputCurrentDriverID.toLowerCase())
				|| currentDriverPass == null || !currentDriverPass.getFieldValue().equals(inputCurrentDriverPassword))
		{
			listener.clearInput();
			listener.showKeyboard();
			listener.showError(R.string.menu_item_dialog_login_invalid);
		}
		else
		{
			// Removing this flag is what leaves the app unlocked.
			Chest.delete(Chest.Constants.APP_LOCKED_BY_USER);
			listener.launchHomeScreen();
		}
	}

	private void validateRecipient()
	{
		// An id of 1 or more is reused, so a repeated call keeps the same operation id.
		if (validationOperationId < 1)
		{
			validationOperationId = Processor.getId();
		}

		listener.showProgress(R.string.dialog_progress_validating);

		UserHelper user = Chest.getUserHelper(context);
		// The password is set on the value returned by clone(); the stored recipient gets it only
		// in onValidationRecipientSucceed.
		RecipientHelper recipient = Chest.getRecipientActived(context).clone();
		setRecipientPassword(recipient);

		ProcessorHelper.getInstance().validateRecipientInfo(recipient, user, validationOperationId, validationRecipientObserver);
	}

	public void setEnteredPassword(String enteredPassword)
	{
		this.enteredPassword = enteredPassword;
	}

	public void setValidationOpId(long validationOperationId)
	{
		this.validationOperationId = validationOperationId;
	}

	public long getValidationOpId()
	{
		return validationOperationId;
	}

	/**
	 * Unlocks only when the response is non-null, has an empty error and a non-empty recipient id;
	 * every other outcome takes the failure path.
	 */
	private void onValidationRecipientSucceed(RecipientValidationResponseModel response)
	{
		RecipientHelper rh = Chest.getRecipientActived(context);

		if (response != null)
		{
			if (!StringUtils.isEmpty(response.getError()))
			{
				onValidationRecipientFailed();
			}
			else if (TextUtils.isEmpty(response.getRecipientId()))
			{
				onValidationRecipientFailed();
			}
			else
			{
				setRecipientPassword(rh);

				Chest.delete(Chest.Constants.APP_LOCKED_BY_USER);
				listener.launchHomeScreen();
			}
		}
		else
		{
			onValidationRecipientFailed();
		}
	}

	/**
	 * Finds the "password" registration field, adding an empty one when it is absent, then writes
	 * enteredPassword into it.
	 */
	private void setRecipientPassword(RecipientHelper recipient)
	{
		final String REG_FIELD_PASSWORD = "password";
		FieldHelper fh = recipient.getRegistrationField(REG_FIELD_PASSWORD);
		if (fh == null)
		{
			fh = new FieldHelper();
			fh.setFieldName(REG_FIELD_PASSWORD);
			recipient.addRegistrationField(fh);
		}

		fh.setFieldValue(enteredPassword);
	}

	private void onValidationRecipientFailed()
	{
		listener.clearInput();
		listener.showError(R.string.menu_item_dialog_login_invalid);
	}

	/**
	 * Both callbacks reset the operation id and hide progress before handling the result, so a
	 * later validation starts a new operation.
	 */
	private class ValidationRecipientObserver extends SimpleObserver<RecipientValidationResponseModel>
	{
		@Override
		public void onError(Throwable e)
		{
			Log.d(TAG, "ValidationRecipientObserver onError " + e.getMessage());

			validationOperationId = -1;
			listener.hideProgress();
			onValidationRecipientFailed();
		}

		@Override
		public void onNext(RecipientValidationResponseModel response)
		{
			validationOperationId = -1;

			listener.hideProgress();

			onValidationRecipientSucceed(response);
		}
	}

	public interface AppLockIntegrationListener
	{
		void clearInput();

		void showProgress(int messageId);

		void hideProgress();

		void showKeyboard();

		void hideKeyboard();

		void showError(int messageId);

		void showRegistrationWarning();

		void launchHomeScreen();
	}
}
