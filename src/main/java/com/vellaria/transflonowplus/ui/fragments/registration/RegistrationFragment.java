/*
 * Collects a driver's email, first name, last name and phone for registration, reusing the
 * recipient-id field and recipient lookup inherited from AddNewRecipientFragment. The fields are
 * configured in onViewCreated and filled from external integration parameters, the device account,
 * saved state or debug defaults, and their text is saved across recreation. On submit the fields
 * are validated in a fixed order, the email is stored in Chest and a recipient lookup is started
 * through ProcessorHelper. GetFirstRecipientInfoObserver then packs the user and the recipient
 * into a Bundle and opens the FillRecipSplit screen.
 */
package com.vellaria.transflonowplus.ui.fragments.registration;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.fragments.profile.AddNewRecipientFragment;
import com.vellaria.transflonowplus.ui.gross.registration.fillrecip.FillRecipSplit;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class RegistrationFragment extends AddNewRecipientFragment {

    //region constants
    private static final String TAG = Log.getNormalizedTag(RegistrationFragment.class);
    /**
     * Bundle keys for the text of the four registration fields, written in onSaveInstanceState and
     * read back in onViewCreated.
     */
    private static final String OUT_STATE_EMAIL_FIELD = "out_state_email_field";
    private static final String OUT_STATE_FIRST_NAME_FIELD = "out_state_first_name_field";
    private static final String OUT_STATE_LAST_NAME_FIELD = "out_state_last_name_field";
    private static final String OUT_STATE_PHONE_FIELD = "out_state_phone_field";
    //endregion constants

    //region fields
    protected TransField mEmailTransField;
    protected TransField mFirstNameTransField;
    protected TransField mLastNameTransField;
    protected TransField mPhoneTransField;
    private TextView mInstructionText;
    protected View mRoot;

    /**
     * Passed to every getRecipientInfo call from validateAndContinue; its onNext carries the
     * registration flow forward.
     */
    protected final Observer<RecipientHelper> mGetRecipientInfoObserver = new GetFirstRecipientInfoObserver();
    //endregion fields

    //region overridden methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getRootView lets subclasses swap the layout while reusing the same view ids.
        mRoot = getRootView(inflater, container);

        mInstructionText = (TextView) mRoot.findViewById(R.id.tv_user_instructions);

        mRecipientIdTransField = (TransField) mRoot.findViewById(R.id.et_recipient_id);
        // The recipient id field is bound and upper-cased but hidden below. Its text is still
        // filled by the config, the external parameter or the debug defaults, and it is sent in
        // validateAndContinue.
        mRecipientIdTransField.setUpperCaseCharacters();
        mEmailTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_email);
        mFirstNameTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_first_name);
        mLastNameTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_last_name);
        mPhoneTransField = (TransField) mRoot.findViewById(R.id.et_registration_info_phone);

        mRecipientIdTransField.setVisibility(View.GONE);

        // Focus starts on the email field because the recipient id field is hidden.
        mEmailTransField.requestFocus();

        // An editor action on the phone field runs the inherited validate-and-continue listener.
        mPhoneTransField.setOnEditorActionListener(mValidateAndContinueActionListener);
        mPhoneTransField.setFieldDataType("Phone");

        mPhoneTransField.setVisibility(View.VISIBLE);

        return mRoot;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field configs are set on every creation. Restored text then replaces what they and
        // the external parameters filled in; defaults are applied only on first creation, so they
        // never overwrite the user's edits.
        bindModelToFields();
        if (savedInstanceState != null) {
            mEmailTransField.setText(savedInstanceState.getString(OUT_STATE_EMAIL_FIELD));
            mFirstNameTransField.setText(savedInstanceState.getString(OUT_STATE_FIRST_NAME_FIELD));
            mLastNameTransField.setText(savedInstanceState.getString(OUT_STATE_LAST_NAME_FIELD));
            mPhoneTransField.setText(savedInstanceState.getString(OUT_STATE_PHONE_FIELD));
        } else {
            bindDefaultValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the four registration fields are saved here; the recipient id text is not among
        // these keys.
        outState.putString(OUT_STATE_EMAIL_FIELD, mEmailTransField.getText().toString());
        outState.putString(OUT_STATE_FIRST_NAME_FIELD, mFirstNameTransField.getText().toString());
        outState.putString(OUT_STATE_LAST_NAME_FIELD, mLastNameTransField.getText().toString());
        outState.putString(OUT_STATE_PHONE_FIELD, mPhoneTransField.getText().toString());
    }
    //endregion overridden methods

    //region private methods
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_registration_info, container, false);
    }

    /**
     * Fills in test values; onViewCreated calls this only when there is no saved state.
     */
    protected void bindDefaultValues() {
        //Don't populate entries if app not in debug mode
        if (isDebugBuild()) {
            mRecipientIdTransField.setText(Chest.RegistrationInfo.getRecipientId());
            // For the CORE flavor, the stored recipient id just set is overwritten with a fixed
            // test fleet id.
            if (FlavorConstants.REG_TYPE == FlavorsDef.FlavorTypes.CORE) {
                mRecipientIdTransField.setText("TESTFLEET");
            }
            mFirstNameTransField.setText("TransFlo");
            mLastNameTransField.setText("Test");
            mPhoneTransField.setText("322223323");
        }
    }

    /**
     * Each field gets a FieldHelper whose name is later used in empty-field messages, so this must
     * run before any validation. A non-empty external parameter replaces the field text, and some
     * fields then become read-only.
     */
    private void bindModelToFields() {
        FieldModel recipientIdFieldModel = new FieldModel();
        recipientIdFieldModel.setRequired(true);
        recipientIdFieldModel.setName(getString(R.string.hint_registration_info_recipient_id));
        recipientIdFieldModel.setDataType("Alpha");
        recipientIdFieldModel.setDefaultValue(Chest.RegistrationInfo.getRecipientId());
        // Outside debug builds, the CORE flavor starts with an empty default instead of the stored
        // recipient id.
        if (!isDebugBuild()) {
            if (FlavorConstants.REG_TYPE == FlavorsDef.FlavorTypes.CORE) {
                recipientIdFieldModel.setDefaultValue("");
            }
        }
        FieldHelper recipientIdHelper = new FieldHelper(recipientIdFieldModel);
        mRecipientIdTransField.setFieldConfig(recipientIdHelper);

        String value = ExternalIntegrationHelper.getParameter("recipientid");
        if (!StringUtils.isEmpty(value)) {
            mRecipientIdTransField.setText(value);
            // The recipient id is locked only when an external driver token exists, while email
            // and phone are locked for token users as reported by DriverTokenHelper.
            if (!StringUtils.isEmpty(ExternalIntegrationHelper.getDriverToken())) {
                mRecipientIdTransField.makeReadOnly(true);
            }
        }

        FieldModel emailFieldModel = new FieldModel();
        emailFieldModel.setRequired(true);
        emailFieldModel.setName(getString(R.string.hint_registration_info_email));
        emailFieldModel.setDataType("Alpha");
        emailFieldModel.setDataType("Alpha");
        FieldHelper emailHelper = new FieldHelper(emailFieldModel);
        mEmailTransField.setFieldConfig(emailHelper);
        value = ExternalIntegrationHelper.getParameter("email");
        if (!StringUtils.isEmpty(value)) {
            mEmailTransField.setText(value);
            if (DriverTokenHelper.getInstance().isTokenUser()) {
                mEmailTransField.makeReadOnly(true);
            }
        } else {
            // Without an external email, the first Google account's name is offered, with the
            // cursor placed after it so the user can edit at the end.
            String email = getPredefinedEmail();
            if (!StringUtils.isEmpty(email)) {
                mEmailTransField.setText(email);
                mEmailTransField.setSelection(email.length(), email.length());
            }
        }

        FieldModel firstNameFieldModel = new FieldModel();
        firstNameFieldModel.setRequired(true);
        firstNameFieldModel.setName(getString(R.string.hint_registration_info_first_name));
        firstNameFieldModel.setDataType("Alpha");
        FieldHelper firstNameHelper = new FieldHelper(firstNameFieldModel);
        mFirstNameTransField.setFieldConfig(firstNameHelper);
        value = ExternalIntegrationHelper.getParameter("firstname");
        if (!StringUtils.isEmpty(value)) {
            mFirstNameTransField.setText(value);
        }

        FieldModel lastNameFieldModel = new FieldModel();
        lastNameFieldModel.setRequired(true);
        lastNameFieldModel.setName(getString(R.string.hint_registration_info_last_name));
        lastNameFieldModel.setDataType("Alpha");
        FieldHelper lastNameHelper = new FieldHelper(lastNameFieldModel);
        mLastNameTransField.setFieldConfig(lastNameHelper);
        value = ExternalIntegrationHelper.getParameter("lastname");
        if (!StringUtils.isEmpty(value)) {
            mLastNameTransField.setText(value);
        }

        FieldModel phoneFieldModel = new FieldModel();
        phoneFieldModel.setRequired(true);
        phoneFieldModel.setName(getString(R.string.hint_registration_info_phone));
        phoneFieldModel.setDataType("Phone");
        FieldHelper phoneHelper = new FieldHelper(phoneFieldModel);
        mPhoneTransField.setFieldConfig(phoneHelper);
        // The instruction text is hidden whenever its view exists in the inflated layout.
        if (null != mInstructionText) {
            mInstructionText.setVisibility(View.GONE);
        }
        value = ExternalIntegrationHelper.getParameter("phonenumber");
        if (!StringUtils.isEmpty(value)) {
            mPhoneTransField.setText(value);
            if (DriverTokenHelper.getInstance().isTokenUser()) {
                mPhoneTransField.makeReadOnly(true);
            }
        }
    }

    /**
     * Returns the name of the first account of type com.google, or null when the account manager
     * is unavailable or no such account exists.
     */
    private String getPredefinedEmail() {
        final AccountManager manager = AccountManager.get(getBaseActivity());
        if (manager == null) {
            // account manager not available - cannot get predefined value
            return null;
        }

        final Account[] accounts = manager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0].name;
        }
        // No predefined user found
        return null;
    }

    @Override
    protected void validateAndContinue() {
        // Nothing is stored or requested unless every check passes. The same trimmed email goes to
        // both EMAIL and GT_EMAIL, and GT_PASSWORD is reset to an empty string.
        if (areFieldsValid()) {
            Chest.putString(Chest.RegistrationInfo.EMAIL, mEmailTransField.getText().toString().trim());
            Chest.putString(Chest.RegistrationInfo.GT_EMAIL, mEmailTransField.getText().toString().trim());
            Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");

            showProgressDialog();

            final String recipientId = mRecipientIdTransField.getText().toString().trim();
            // The returned id is kept in mOperationId until the observer resets it to -1 on
            // success.
            mOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientId, mGetRecipientInfoObserver);
        }
    }

    @Override
    protected boolean areFieldsValid() {
        // The inherited checks run first, but their result is returned only after every check here
        // passes; a failure here returns false whatever that result was.
        boolean result = super.areFieldsValid();
        String s;

        // Checks stop at the first failure, in the order email, first name, last name, phone, so
        // each attempt produces only one error toast and one focus change.
        s = mEmailTransField.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            showIsEmptyError(mEmailTransField);
            return false;
        } else {
            // Token users skip the email and phone format checks; for them only emptiness is
            // enforced.
            if (!DriverTokenHelper.getInstance().isTokenUser() && !StringUtils.isValidEmail(s)) {
                showCustomError(mEmailTransField, R.string.error_field_email_is_incorrect);
                return false;
            }
        }

        s = mFirstNameTransField.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            showIsEmptyError(mFirstNameTransField);
            return false;
        }

        s = mLastNameTransField.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            showIsEmptyError(mLastNameTransField);
            return false;
        }

        s = mPhoneTransField.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            showIsEmptyError(mPhoneTransField);
            return false;
        } else {
            if (!DriverTokenHelper.getInstance().isTokenUser() && !StringUtils.isValidPhone(s)) {
                showCustomError(mPhoneTransField, R.string.error_field_phone_is_incorrect);
                return false;
            }
        }
        // The keyboard is hidden only when every field checked here has passed.
        KeyboardUtil.hideKeyboard(getActivity(), mRoot);
        return result;
    }

    protected void showIsEmptyError(TransField view) {
        KeyboardUtil.showKeyboard(getActivity(), view);
        view.requestFocus();

        // For example, a field named Email gives "Email field " followed by the cant-be-empty
        // string.
        String error = view.getFieldConfig().getFieldName() + " field " + getString(R.string.error_field_cant_be_empty);
        showToast(error);
    }

    /**
     * Handles focus and the keyboard the same way as the empty-field error, but shows a fixed
     * message resource.
     */
    protected void showCustomError(TransField view, int messageId) {
        KeyboardUtil.showKeyboard(getActivity(), view);
        view.requestFocus();
        showToast(getString(messageId));
    }
    //endregion private methods

    //region observers
    private class GetFirstRecipientInfoObserver extends AddNewRecipientFragment.GetRecipientInfoObserver {

        @Override
        public void onNext(final RecipientHelper recipient) {
            // Clearing the operation id marks the lookup as finished before the dialog is closed.
            mOperationId = -1L;
            Log.d(TAG, "recipient received: " + recipient.getRecipientId());

            hideProgressDialog();

            final UserHelper userModel = new UserHelper();
            // The user model is built from the current trimmed field text, not from the values
            // stored in Chest.
            userModel.setFirstName(mFirstNameTransField.getText().toString().trim())
                    .setLastName(mLastNameTransField.getText().toString().trim())
                    .setEmail(mEmailTransField.getText().toString().trim())
                    .setPhone(mPhoneTransField.getText().toString().trim());
            final Bundle bundle = new Bundle();
            // Clones of both models are added under user_model_extra and recipient_model_extra;
            // ChooseRecipientFragment uses the same recipient key.
            bundle.putParcelable("user_model_extra", userModel.clone());
            bundle.putParcelable("recipient_model_extra", recipient.clone());

            final Intent intent = FillRecipSplit.createIntent(getActivity(), false);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    //endregion observers
}
