/*
 * Login screen that collects a driver id and password and passes the login to an
 * AppLockIntegrationManager, which receives this activity as its listener. The manager's
 * validation operation id and the typed password go into the saved state and are given back to the
 * manager after recreation. The reregister link and the OK of the registration warning both run
 * ClearUserDataOperation through Processor. On success the DOT model is stopped and the
 * registration flow starts; on failure the error is shown. The keyboard is shown on resume and
 * hidden on pause.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.flavors.features.applock.AppLockIntegrationManager;
import com.vellaria.transflonowplus.flavors.roehl.RoehlLinkHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ClearUserDataOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.web.ForgotPasswordWebActivity;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.view.route.RegistrationRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class LoginActivity extends BaseActivity
        implements AppLockIntegrationManager.AppLockIntegrationListener {
    /**
     * Bundle keys used in the same way by onSaveInstanceState and restoreVariables, so both must
     * stay in step.
     */
    private final String VALIDATION_OPERATION_ID_KEY = "validation_operation_id";
    private final String PASSWORD_INSTANCE_TAG = "passwordTag";

    private AppLockIntegrationManager appLockIntegrationManager;

    // Remember to hide keyboard leaving activity
    private EditText driverIdET;
    private EditText passwordET;

    /**
     * NEW_TASK with CLEAR_TASK empties the existing task so login becomes its only activity, and
     * NEW_TASK also lets a non-activity Context start it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        appLockIntegrationManager = new AppLockIntegrationManager(
                this,
                getApplicationContext()
        );

        // The manager is created just above because restoreVariables writes into it. Calling
        // restoreVariables before that would hit a null field.
        setupViews();
        restoreVariables(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard();
    }

    private void restoreVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Bundle.getLong returns 0 when the key is absent, and getString returns null, so
            // these are the values a bundle without the keys supplies.
            appLockIntegrationManager.setValidationOpId(
                    savedInstanceState.getLong(VALIDATION_OPERATION_ID_KEY)
            );

            appLockIntegrationManager.setEnteredPassword(
                    savedInstanceState.getString(PASSWORD_INSTANCE_TAG)
            );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getValidationOpId() supplies the id saved here, and restoreVariables
        // reads it back.
        outState.putLong(
                VALIDATION_OPERATION_ID_KEY,
                appLockIntegrationManager.getValidationOpId()
        );

        // Saves the typed password so that restoreVariables can pass it back to the manager after
        // recreation.
        outState.putString(PASSWORD_INSTANCE_TAG, passwordET.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void clearInput() {

    }

    private void setupViews() {
        Button loginButton = (Button) findViewById(R.id.bn_login_action);
        TextView tvReregister = (TextView) findViewById(R.id.tv_reregister_action);
        View tvForgotPw = findViewById(R.id.tv_forgot_pw_action);
        driverIdET = (EditText) findViewById(R.id.et_username_value);
        passwordET = (EditText) findViewById(R.id.et_password_value);

        loginButton.setOnClickListener(v -> loginEvent());
        tvReregister.setOnClickListener(v -> showClearAllDialog());
        tvForgotPw.setOnClickListener(
                v -> ForgotPasswordWebActivity.launchWebView(
                        LoginActivity.this,
                        "Password Recovery",
                        RoehlLinkHelper.getForgotPasswordUrl()
                )
        );

        // Only the IME send action starts a login. Returning false for other actions leaves them
        // to the editor's default handling.
        passwordET.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                loginEvent();
                handled = true;
            }

            return handled;
        });
    }

    @Override
    public void showProgress(int resourceTextId) {
        showProgressDialog(resourceTextId);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void launchHomeScreen() {
        startActivity(new UIModeRoute().createHomeIntent(LoginActivity.this));
        finish();
    }

    @Override
    public void showKeyboard() {
        KeyboardUtil.showKeyboard(getApplicationContext(), driverIdET);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getApplicationContext(), passwordET);
    }

    @Override
    public void showRegistrationWarning() {
        // OK shows the cleaning progress dialog and clears user data. Cancel has no listener, so
        // it only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        alertDialogBuilder.setMessage(R.string.login_need_registration_mes);

        alertDialogBuilder.setPositiveButton(
                R.string.label_ok, (dialog, id) -> {
                    showProgressDialog(R.string.dialog_progress_cleaning);
                    performClearAllOperation();
                });

        alertDialogBuilder.setNegativeButton(R.string.label_cancel, null);
        alertDialogBuilder.show();
    }

    // events
    private void loginEvent() {
        RecipientHelper recipient = Chest.getRecipientActived(getApplicationContext());
        // Without an active recipient there is nothing to log in to, so the screen closes instead
        // of reading the fields.
        if (recipient == null) {
            finish();
            return;
        }

        String driverId = driverIdET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();

        // The registration field descriptors are looked up by fixed keys and passed to the manager
        // alongside the typed values.
        FieldHelper driverIdField = recipient.getRegistrationField("driverid");
        FieldHelper passwordField = recipient.getRegistrationField("password");

        // Both values are trimmed first. If either one is empty, no login starts and the user gets
        // no feedback.
        if (!StringUtils.isEmpty(driverId) && !StringUtils.isEmpty(password)) {
            appLockIntegrationManager.loginEvent(
                    driverId,
                    password,
                    driverIdField,
                    passwordField
            );
        }
    }

    private void showClearAllDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        alertDialogBuilder.setMessage(R.string.reregister_popup_message);
        alertDialogBuilder.setPositiveButton(
                R.string.login_reregister_label,
                (dialog, id) -> {
                    showProgressDialog(R.string.dialog_progress_cleaning);

                    performClearAllOperation();
                });

        alertDialogBuilder.setNegativeButton(R.string.label_cancel, null);
        alertDialogBuilder.show();
    }

    /**
     * The outcome arrives in mClearAllObserver. Each caller shows the progress dialog first, and
     * both observer paths hide it.
     */
    private void performClearAllOperation() {
        new Processor<Void>().performOperation(
                Processor.getId(),
                new ClearUserDataOperation(LoginActivity.this),
                mClearAllObserver
        );
    }

    /**
     * This field is initialised when the activity object is constructed, so it already exists by
     * the time either dialog can call performClearAllOperation.
     */
    private final Observer<Void> mClearAllObserver = new SimpleObserver<Void>() {
        @Override
        public void onNext(Void aVoid) {
            hideProgressDialog();

            // DOTModel.getInstance() can return null, so stop is called only when an instance
            // exists.
            if (DOTModel.getInstance() != null) {
                DOTModel.getInstance().stop();
            }

            new RegistrationRoute().launchRegistrationFlowStart(LoginActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            hideProgressDialog();
            showError(e);
        }
    };
}
