/*
 * Signs a driver in from one form that takes a recipient id, a user id (an e-mail user id also
 * needs a separate driver id) and a password. A login tap starts a chain of asynchronous processor
 * operations, and each one is started from the previous observer's onNext: fetch recipient info,
 * validate it against a built UserHelper, put the registration, load the config, and authenticate
 * with Geotab when a stored recipient has ELD enabled. Only then is the session written to Chest
 * and the home screen opened. The userHelper, validationRecipientHelper, startingCurrent and
 * fleetWithEld fields carry data between steps. Each operation id is saved across recreation and
 * reset to -1 when its observer fires.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.operations.AuthenticateUser;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.registration.license.LicenseAgreementSplit;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.ArrayList;
import java.util.List;

public class IncabLoginActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(IncabLoginActivity.class);

    private EditText recipientIdView;
    private EditText userIdET;
    private EditText passwordET;
    private EditText driverIdET;

    private TextView driverIdTV;
    private View driverIDContainer;

    private Button settingsButton;
    private View serverSettingsContainer;

    /**
     * validationRecipientHelper is built from the recipient-info response and then expanded into
     * the user's recipient list. startingCurrent is the recipient made active on success, chosen
     * in GetConfigObserver.
     */
    private RecipientHelper validationRecipientHelper, startingCurrent;
    private UserHelper userHelper;

    /**
     * Counts logo taps since onCreate; it is never reset, so each tap after the sixteenth
     * re-attaches the same settings click listener.
     */
    private int mLogoTab;
    private TextView mCurrentServerTextView;
    private String mCurrentServerLabel;

    /**
     * Recipient id of the first ELD-enabled recipient found after config load; it is passed to
     * AuthenticateUser as the fleet for the Geotab login.
     */
    private String fleetWithEld = null;

    /**
     * Pairs the startActivityForResult call for ServerChoosingActivity with the branch in
     * onActivityResult that refreshes the server label.
     */
    private static final int REQUEST_CODE_SETTINGS_ACTIVITY = 6725;

    public static void launch(Context context) {
        Intent intent = new Intent(context, IncabLoginActivity.class);
        // NEW_TASK lets callers pass a non-activity context, and CLEAR_TASK together with
        // CLEAR_TOP leaves this login screen as the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //region BaseActivity

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incab_login);

        serverSettingsContainer = findViewById(R.id.settings_container);

        final ImageView logoView = (ImageView) findViewById(R.id.iv_begin_registration_logo);

        settingsButton = (Button) findViewById(R.id.btn_begin_registration_settings);
        FontUtil.setRegularTypeface(settingsButton);

        mCurrentServerTextView = (TextView) findViewById(R.id.tv_current_server);
        FontUtil.setRegularTypeface(mCurrentServerTextView);

        mLogoTab = 0;
        mCurrentServerLabel = getString(R.string.label_current_server);
        // Shows the server already selected in Chest, upper-cased, before the user can change it
        // through the hidden settings.
        setCurrentServerLabel(Chest.ServerUris.getSelectedServerLabel().toUpperCase());

        // Tapping the logo more than 15 times reveals the server settings
        logoView.setOnClickListener(view -> {
            ++mLogoTab;

            // The check is "greater than 15", so the sixteenth tap is the first to reveal the
            // container; the settings button has no click listener until then.
            if (mLogoTab > 15) {
                serverSettingsContainer.setVisibility(View.VISIBLE);
                settingsButton.setOnClickListener(
                    v -> startActivityForResult(new Intent(this, ServerChoosingActivity.class), REQUEST_CODE_SETTINGS_ACTIVITY));
            }
        });

        // Operation ids must be restored before prepareViews wires the listeners that can start a
        // new login.
        initVariables(savedInstanceState);
        prepareViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; the label is re-read from Chest because
        // ServerChoosingActivity stores its choice there, not in the result intent.
        if (requestCode == REQUEST_CODE_SETTINGS_ACTIVITY) {
            // Settings activity was returned, reload the server URL.
            String newServerLabel = Chest.ServerUris.getSelectedServerLabel().toUpperCase();
            setCurrentServerLabel(newServerLabel);
            Log.i(TAG, "New server URI: " + newServerLabel);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion BaseActivity

    //region processor

    private final String GET_RECIPIENT_INFO_OPERATION_KEY = "get_recipient_info";
    /**
     * Each operation keeps a key, an id and one observer instance. An id of -1 means no call is
     * pending, and the key string doubles as the Bundle key in onSaveInstanceState and
     * initVariables.
     */
    private long getRecipientInfoOperationId = -1;
    private final GetRecipientInfoObserver getRecipientInfoObserver = new GetRecipientInfoObserver();

    private final String VALIDATE_RECIPIENT_OPERATION_KEY = "validate_recipient";
    private long validateRecipientOperationId = -1;
    private final ValidateRecipientObserver validateRecipientObserver = new ValidateRecipientObserver();

    private final String PUT_REGISTRATION_OPERATION_KEY = "registration";
    private long putRegistrationOperationId = -1;
    private final PutRegistrationObserver putRegistrationObserver = new PutRegistrationObserver();

    private final String GET_CONFIG_OPERATION_ID = "get_config";
    private long getConfigOperationId = -1;
    private final GetConfigObserver getConfigsObserver = new GetConfigObserver();

    private final String AUTH_GEOTAB_USER = "auth_geotab_user";
    private long authGeotabUserOperationId = -1;
    private final GeotabAuthObserver geotabAuthObserver = new GeotabAuthObserver();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves every pending operation id so that a recreated activity restores the same ids in
        // initVariables instead of drawing new ones.
        outState.putLong(GET_RECIPIENT_INFO_OPERATION_KEY, getRecipientInfoOperationId);
        outState.putLong(VALIDATE_RECIPIENT_OPERATION_KEY, validateRecipientOperationId);
        outState.putLong(PUT_REGISTRATION_OPERATION_KEY, putRegistrationOperationId);
        outState.putLong(GET_CONFIG_OPERATION_ID, getConfigOperationId);
        outState.putLong(AUTH_GEOTAB_USER, authGeotabUserOperationId);
    }

    private void onLoginButtonClicked() {
        // Validation shows its own error and focuses the bad field, so nothing is started when it
        // fails.
        if (areFieldsValid()) {
            KeyboardUtil.hideKeyboard(getApplicationContext(), getFocusedView());
            // The Geotab session cache is cleared before each attempt, so an ELD login later in
            // the chain cannot reuse a previous user's session.
            GeotabManager.getInstance(this).clearSessionCache();

            showProgressDialog(R.string.dialog_progress_validating);
            getRecipientInfo(recipientIdView.getText().toString().trim());
        }
    }

    private void getRecipientInfo(String recipientId) {
        // A fresh id is taken only when none is held, for example when no id was restored from a
        // saved state or left by an earlier call; otherwise the existing id is passed again.
        if (getRecipientInfoOperationId < 1) {
            getRecipientInfoOperationId = Processor.getId();
        }
        ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRecipientInfoOperationId, getRecipientInfoObserver);
    }

    private void handleSuccessfulRecipientInfoResponse(RecipientHelper response) {
        // A null response ends the chain silently: the progress dialog is closed and no error is
        // shown.
        if (response == null) {
            hideProgressDialog();
            return;
        }

        // Both helpers are kept in fields because ValidateRecipientObserver, putRegistration,
        // getConfig and authenticateWithGeotab all read them later.
        validationRecipientHelper = createRecipientHelperForValidation(response);
        userHelper = createUserHelper();
        validateRecipientInfo();
    }

    private RecipientHelper createRecipientHelperForValidation(RecipientHelper response) {
        final String recipientId = recipientIdView.getText().toString().trim();
        final String userId = userIdET.getText().toString().trim();
        final String password = passwordET.getText().toString().trim();
        String driver = userId;
        if (StringUtils.isValidEmail(driver)) {
            driver = driverIdET.getText().toString().trim();
        }

        RecipientHelper recipientForValidation = new RecipientHelper();
        recipientForValidation.setRecipientId(recipientId);
        recipientForValidation.setRecipientName(response.getRecipientName());
        recipientForValidation.setRecipientType(response.getRecipientType());

        // Writes the driver and password values straight into the response's registration fields:
        // a field id of "driverid" in any letter case gets the driver, and an intention "Password"
        // or a field id of "security" or "password" gets the password.
        for (FieldHelper field : response.getRegistrationFields()) {
            if (field.getFieldId().toLowerCase().equals("driverid")) {
                field.setFieldValue(driver);
            }

            if (field.getIntention().equals("Password") || field.getFieldId().toLowerCase().equals("security")
                || field.getFieldId().toLowerCase().equals("password")) {
                field.setFieldValue(password);
            }
        }

        // The returned object is the response itself, now carrying the filled registration fields,
        // and it becomes validationRecipientHelper.
        return response;
    }

    private UserHelper createUserHelper() {
        final String password = passwordET.getText().toString().trim();
        final String recipientId = recipientIdView.getText().toString().trim();
        final String userName = userIdET.getText().toString().trim();
        final String driverId = driverIdET.getText().toString().trim();
        // An e-mail user name is used as the account e-mail unchanged; otherwise it is prefixed
        // with the recipient id, so recipient "ABC" and user "jdoe" give "ABC-jdoe".
        String userId = userName;
        if (!StringUtils.isValidEmail(userName)) {
            userId = recipientId + "-" + userName;
        }

        UserHelper userHelper = new UserHelper();

        userHelper.setEmail(userId);
        userHelper.setFirstName("Driver");
        userHelper.setGtSaveLogin(false);
        // The driver id becomes the last name; it is empty for non-e-mail user ids because
        // toggleDriverId(false) clears the driver id field.
        userHelper.setLastName(driverId);
        userHelper.setPhone("555-555-5555");
        // The password stored here is the one authenticateWithGeotab later sends to Geotab.
        userHelper.setGtPassword(password);

        return userHelper;
    }

    private void validateRecipientInfo() {
        // The id is allocated and later reset by the observer, but the validate call below is
        // given only the two helpers and the observer.
        if (validateRecipientOperationId < 1) {
            validateRecipientOperationId = Processor.getId();
        }
        ProcessorHelper.getInstance().validateRecipientInfo(validationRecipientHelper, userHelper, validateRecipientObserver);
    }

    private void putRegistration() {
        if (putRegistrationOperationId < 1) {
            putRegistrationOperationId = Processor.getId();
        }
        ProcessorHelper.getInstance().putRegistration(putRegistrationOperationId, userHelper, putRegistrationObserver);
    }

    private void getConfig() {
        // Unlike the other starters, which renew any id below 1, this one and
        // authenticateWithGeotab renew only on exactly -1.
        if (getConfigOperationId == -1) {
            getConfigOperationId = Processor.getId();
        }

        ProcessorHelper.getInstance().getConfig(getConfigOperationId, userHelper, getConfigsObserver);
    }

    private void authenticateWithGeotab() {
        if (authGeotabUserOperationId == -1) {
            authGeotabUserOperationId = Processor.getId();
        }

        // The raw user id text, not the recipient-prefixed e-mail from createUserHelper, is sent
        // as the Geotab user name.
        String email = userIdET.getText().toString().trim();
        new Processor<>().performOperation(authGeotabUserOperationId,
            new AuthenticateUser(this, email, userHelper.getGtPassword().trim(), fleetWithEld, null), geotabAuthObserver);
    }

    private void onSuccessfulLogin() {
        // Saves the typed recipient id and user id so that prepareEditTexts pre-fills them on the
        // next launch.
        updateLastRememberedValues(); //Update last remembered values

        if (ExternalIntegrationHelper.hasData()) {
            ExternalIntegrationHelper.setRegistrationFinished(true);
        }

        // startingCurrent must already be set by GetConfigObserver; this method is reached only
        // after that observer has chosen it.
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, startingCurrent.getRecipientId());
        Chest.setRecipientActived(startingCurrent);
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
        Chest.putString(Chest.RegistrationInfo.GT_EMAIL, userIdET.getText().toString().trim());
        Chest.RegistrationInfo.setIsIncabRegistered(true);

        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.putBoolean("isNewUser", false);
        // Removing the user lock flag and marking the user as not new must happen before the home
        // intent below is started.
        Chest.delete(Chest.Constants.APP_LOCKED_BY_USER);

        // finish() removes the login screen so that Back from home does not return to it.
        startActivity(new UIModeRoute().createHomeIntent(this));
        finish();
    }

    //endregion processor

    //region observers

    private class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {
        @Override
        public void onNext(RecipientHelper response) {
            Log.d(TAG, "Recipient received: " + (response != null ? response.getRecipientId() : null));
            // Every observer callback resets its id to -1, so the next attempt draws a fresh id.
            getRecipientInfoOperationId = -1;

            handleSuccessfulRecipientInfoResponse(response);
        }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, "Recipient wasn't received: onError(Throwable throwable) [ " + error.getMessage() + " ]");
            getRecipientInfoOperationId = -1;
            hideProgressDialog();
            showError(createErrorMessage(error));
        }
    }

    private class ValidateRecipientObserver extends SimpleObserver<RecipientValidationResponseModel> {

        @Override
        public void onNext(RecipientValidationResponseModel response) {
            Log.d(TAG, "Validation recipient is successful: " + response);
            validateRecipientOperationId = -1;

            // A response can carry an error text instead of failing through onError; in that case
            // the chain stops here with the same error dialog.
            if (!StringUtils.isEmpty(response.getError())) {
                hideProgressDialog();
                showError(createErrorMessage(new Throwable((response.getError()))));

                return;
                }

                // A comma separated recipient id yields one recipient per id
                List<RecipientHelper> recipients = new ArrayList<>();
                String recipienteIdStarting = response.getRecipientId();
                // The server's recipient id wins; the one typed into the form is used only when
                // the response has none.
                if (StringUtils.isEmpty(recipienteIdStarting)) recipienteIdStarting = validationRecipientHelper.getRecipientId();
                // For example "A, B" yields two clones of the validation helper with ids "A" and
                // "B", each trimmed; the clones share no recipient id with the original.
                if (recipienteIdStarting.contains(",")) {
                    for (String recipientes : recipienteIdStarting.split(",")) {
                        RecipientHelper currentRecip = validationRecipientHelper.clone();
                        currentRecip.setRecipientId(recipientes.trim());
                        recipients.add(currentRecip);
                    }
                } else {
                    // A single id overwrites the helper's own id, so the helper itself becomes the
                    // only recipient.
                    validationRecipientHelper.setRecipientId(recipienteIdStarting);
                    recipients.add(validationRecipientHelper);
                }

                // The recipient list must be on userHelper before putRegistration, which sends
                // that same helper.
                userHelper.setRecipients(recipients);
                putRegistration();
            }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, "Validate recipient is failed: " + error);
            validateRecipientOperationId = -1;
            hideProgressDialog();
            showError(createErrorMessage(error));
        }
    }

    private class PutRegistrationObserver extends SimpleObserver<RegistrationModel> {

        @Override
        public void onNext(RegistrationModel response) {
            Log.d(TAG, "Put registration is successful");
            putRegistrationOperationId = -1;
            getConfig();
        }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, "Put registration: error " + error.getMessage());
            putRegistrationOperationId = -1;
            hideProgressDialog();
            showError(createErrorMessage(error));
        }
    }

    private class GetConfigObserver extends SimpleObserver<Boolean> {
        @Override
        public void onNext(Boolean response) {
            Log.d(TAG, "Get config operation is successful: " + response);
            getConfigOperationId = -1;

            // Reaching a successful config load marks the e-mail as confirmed, even before any
            // Geotab step.
            Chest.RegistrationInfo.setEmailConfirmed(true);

            boolean hasFleetWithEld = false;
            startingCurrent = null;
            String starting = recipientIdView.getText().toString().trim();
            // The first recipient with ELD enabled requires a Geotab login
            for (RecipientHelper recipient : Chest.getUserHelper(IncabLoginActivity.this).getRecipients()) {
            if (recipient.getFeatures().canEld()) {
                fleetWithEld = recipient.getRecipientId();
                hasFleetWithEld = true;
                break;
                }
            }
            // Prefers the recipient whose id matches the typed recipient id; if none matches, the
            // first stored recipient becomes active.
            startingCurrent = Chest.getUserHelper(IncabLoginActivity.this).getRecipient(starting);
            if (startingCurrent == null)
            startingCurrent = Chest.getUserHelper(IncabLoginActivity.this).getRecipients().get(0);
            // The progress dialog stays open on the ELD path until GeotabAuthObserver closes it.
            if (hasFleetWithEld) {
            authenticateWithGeotab();
            } else {
            hideProgressDialog();
            onSuccessfulLogin();
        }
    }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, "Get config operation is failed: " + error);
            getConfigOperationId = -1;
            hideProgressDialog();
            showError(createErrorMessage(error));
        }
    }

    private class GeotabAuthObserver extends SimpleObserver<Boolean> {
        @Override
        public void onNext(Boolean response) {
            // The dialog is hidden before branching because both outcomes leave the progress
            // state.
            authGeotabUserOperationId = -1;
            hideProgressDialog();

            // A false result and an onError both show the same invalid-credentials message, and
            // registration is not finished in either case.
            if (response) {
                Log.d(TAG, "Geotab login is successfull");
                onSuccessfulLogin();
            } else {
                showError(R.string.hos_credentials_invalid);
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, "GEotab login is failed: " + error);
            authGeotabUserOperationId = -1;
            hideProgressDialog();
            showError(R.string.hos_credentials_invalid);
        }
    }
    //endregion observers

    //region inits

    private void updateLastRememberedValues() {
        final String recipientId = recipientIdView.getText().toString().trim();
        // The user id field is stored under the driver-id key; prepareEditTexts reads it back into
        // the same user id field.
        final String driverId = userIdET.getText().toString().trim();

        Chest.putString(Chest.RegistrationInfo.LAST_REMEMBERED_RECIPIENT_ID, recipientId);
        Chest.putString(Chest.RegistrationInfo.LAST_REMEMBERED_DRIVER_ID, driverId);
    }

    private View getFocusedView() {

        if (recipientIdView.hasFocus()) {
            return recipientIdView;
        }

        if (userIdET.hasFocus()) {
            return userIdET;
        }

        if (passwordET.hasFocus()) {
            return passwordET;
        }

        // Falls back to the recipient field when the driver id field or no field has focus, so
        // hideKeyboard always gets a view.
        return recipientIdView;
    }

    private void setCurrentServerLabel(String newServerLabel) {
        if (mCurrentServerTextView != null) {
            // mCurrentServerLabel is a format string read in onCreate, and the selected label
            // fills its placeholder; the null check covers calls made before the text view is
            // found.
            mCurrentServerTextView.setText(String.format(mCurrentServerLabel, newServerLabel));
        }
    }

    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys default to -1, so a saved state without these entries still means no
            // pending operations.
            getRecipientInfoOperationId = savedInstanceState.getLong(GET_RECIPIENT_INFO_OPERATION_KEY, -1);
            validateRecipientOperationId = savedInstanceState.getLong(VALIDATE_RECIPIENT_OPERATION_KEY, -1);
            putRegistrationOperationId = savedInstanceState.getLong(PUT_REGISTRATION_OPERATION_KEY, -1);
            getConfigOperationId = savedInstanceState.getLong(GET_CONFIG_OPERATION_ID, -1);
            authGeotabUserOperationId = savedInstanceState.getLong(AUTH_GEOTAB_USER, -1);
        }
    }

    protected void prepareViews() {
        prepareTextViews();
        prepareButtons();
        prepareEditTexts();
    }

    protected void prepareTextViews() {
        final TextView licenseAgreementTV = (TextView) findViewById(R.id.tv_license_agreement);
        licenseAgreementTV.setOnClickListener(v -> {
            LicenseAgreementSplit.launch(IncabLoginActivity.this, true);
        });
    }

    protected void prepareButtons() {
        final Button clearRecipientButton = (Button) findViewById(R.id.btn_recipient_clear);
        clearRecipientButton.setOnClickListener(v -> recipientIdView.setText(""));

        final Button clearUsernameButton = (Button) findViewById(R.id.btn_username_clear);
        clearUsernameButton.setOnClickListener(v -> userIdET.setText(""));

        final Button clearDriverIdButton = (Button) findViewById(R.id.btn_driverid_clear);
        clearDriverIdButton.setOnClickListener(v -> driverIdET.setText(""));

        final Button loginButton = (Button) findViewById(R.id.bn_login_action);
        loginButton.setOnClickListener(v -> onLoginButtonClicked());
    }

    protected void prepareEditTexts() {
        recipientIdView = (EditText) findViewById(R.id.et_recipient_value);
        // Pre-fills the recipient id from the last successful login, or leaves it empty if there
        // has been none.
        String selected = Chest.getString(Chest.RegistrationInfo.LAST_REMEMBERED_RECIPIENT_ID, "");
        recipientIdView.setText(selected);

        //region driver
        driverIDContainer = findViewById(R.id.driverid_container);
        driverIdET = (EditText) findViewById(R.id.et_driverid_value);
        driverIdTV = (TextView) findViewById(R.id.tv_driver_id);
        // The driver views must be found before this call and before the user id watcher can fire,
        // because toggleDriverId touches all three.
        toggleDriverId(false);
        //endregion driver

        //region user
        userIdET = (EditText) findViewById(R.id.et_username_value);
        String lastDriverId = Chest.getString(Chest.RegistrationInfo.LAST_REMEMBERED_DRIVER_ID, "");
        // The text is set before the watcher is attached, so it does not toggle the driver id; the
        // explicit toggle after the listener covers the restored value.
        userIdET.setText(lastDriverId);

        // An e-mail as user id requires a separate driver id
        userIdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleDriverId(StringUtils.isValidEmail(s.toString().trim()));
            }
        });

        toggleDriverId(!lastDriverId.isEmpty() && StringUtils.isValidEmail(lastDriverId.trim()));
        //endregion user

        passwordET = (EditText) findViewById(R.id.et_password_value);
        // The keyboard Send action on the password field, and on the driver id field below, runs
        // the same login path as the button.
        passwordET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onLoginButtonClicked();
                return true;
            }
            return false;
        });

        driverIdET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onLoginButtonClicked();
                return true;
            }
            return false;
        });
    }
    //endregion inits

    //region helpers

    private boolean areFieldsValid() {
        // Fields are checked in screen order and the first failure stops the check, focusing that
        // field so the user lands on the problem.
        if (TextUtils.isEmpty(recipientIdView.getText().toString().trim())) {
            showError(R.string.recipient_id_not_empty);
            recipientIdView.requestFocus();
            return false;
        }

        final String userId = userIdET.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            showError(R.string.user_id_not_empty);
            userIdET.requestFocus();
            return false;
        }

        // A driver id is required only for e-mail user ids; the hidden driver field is revealed so
        // the user can fill it.
        if (StringUtils.isValidEmail(userId) && TextUtils.isEmpty(driverIdET.getText().toString().trim())) {
            showError(R.string.driver_id_not_empty);
            toggleDriverId(true);
            driverIdET.requestFocus();
            return false;
        }

        // The password is checked without trimming, unlike the other fields.
        if (TextUtils.isEmpty(passwordET.getText().toString())) {
            showError(R.string.password_not_empty);
            passwordET.requestFocus();
            return false;
        }

        return true;
    }

    private void toggleDriverId(boolean showDriverId) {
        if (showDriverId) {
            driverIDContainer.setVisibility(View.VISIBLE);
            driverIdTV.setVisibility(View.VISIBLE);
        } else {
            // Hiding always clears the driver id text, so a stale value is never sent after the
            // user id stops being an e-mail.
            driverIdET.setText("");
            driverIdTV.setVisibility(View.GONE);
            driverIDContainer.setVisibility(View.GONE);
        }
    }

    private String createErrorMessage(Throwable throwable) {
        // Prefixes the generic login error text to the message that ErrorsFabric derives from the
        // throwable, with a blank line between them.
        return getResources().getString(R.string.error_login_incab) + "\n\nError: " + ErrorsFabric.getErrorString(this, throwable);
    }

//endregion helpers
    }
