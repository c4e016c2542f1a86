/*
 * Runs the HOS login screen. onCreate inflates the layout, finds the two fields, gets the view
 * model and subscribes to its three events before wiring the buttons. The login button sends the
 * trimmed username and the password as typed; the forgot-password link sends only the trimmed
 * username. Results come back as events: loading toggles the progress dialog, a successful login
 * opens the home screen and closes this one, and a reset request shows either the sent message or
 * the error.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.registration;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos.HOSLoginViewModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Registration of an HOS solution: the driver logs in with his HOS (ELD) account, which registers
 * him with his fleet, or asks for a password reset.
 */
public class HOSLoginActivity extends BaseActivity {

    private EditText usernameView;
    private EditText passwordView;
    private HOSLoginViewModel viewModel;

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hos_login);

        usernameView = findViewById(R.id.et_hos_username);
        passwordView = findViewById(R.id.et_hos_password);

        // ViewModelProviders ties the view model to this activity's lifecycle, so a rotation
        // during a login keeps the same instance and its pending events.
        viewModel = ViewModelProviders.of(this).get(HOSLoginViewModel.class);
        observeViewModel();

        // The password is not trimmed, so leading or trailing spaces reach the view model
        // unchanged.
        findViewById(R.id.btn_hos_login).setOnClickListener(v -> viewModel.performHOSLogin(
                usernameView.getText().toString().trim(), passwordView.getText().toString()));
        findViewById(R.id.tv_hos_forgot_password).setOnClickListener(v ->
                viewModel.performForgotPasswordEvent(usernameView.getText().toString().trim()));
    }

    private void observeViewModel() {
        // The progress dialog reuses the logging-in text even while a password reset is running.
        viewModel.getShowLoadingEvent().observe(this, loading -> {
            if (loading.isLoading()) {
                showProgressDialog(R.string.v2_dialog_progress_logging_in);
            } else {
                hideProgressDialog();
            }
        });

        // A successful login registered the user with his fleet: his home screen follows.
        viewModel.getHosLoginEvent().observe(this, response -> {
            if (response.isDidSucceed()) {
                startActivity(new UIModeRoute().createRegistrationHomeIntent(this));
                // finish removes the login screen so that going back from home does not return to
                // it.
                finish();
            } else {
                showError(response.getErrorMessage());
            }
        });

        viewModel.getForgotPasswordEvent().observe(this, response -> {
            if (response.isDidSucceed()) {
                // showError also carries the success message of a reset, so both outcomes appear
                // the same way.
                showError(getString(R.string.v2_dialog_message_password_reset_sent));
            } else {
                showError(response.getErrorMessage());
            }
        });
    }
}
