/*
 * Shown after registration while the account waits for email activation. At first start it
 * restores the user on a background task, then resumes a pending operation or checks activation
 * right away when GET_CONFIG_EXTRA is set or the user is a token user. The buttons let the user
 * change the email, check activation through GetConfigOperation, resend the registration through
 * UpdateRegistrationOperation, or start over through ClearUserDataOperation. Each operation runs
 * through Processor with its own id field, which is -1 when idle; the buttons start a new
 * operation only while all three are idle. The ids are saved in the instance state so a recreated
 * screen calls the same operation again with its saved id.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ClearUserDataOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.settings.email.ChageEmailSplit;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.view.route.RegistrationRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class PendingActivationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When true, the activation check starts as soon as the user is restored, without waiting for
     * the Proceed button.
     */
    public static final String GET_CONFIG_EXTRA = "get_config_immediately";
    /**
     * When true, the start-over button is hidden.
     */
    public static final String FROM_PROFILE_EXTRA = "from_profile";

    private static final String KEY_RE_REGISTER_OPERATION_ID = "re_register_operation_id_key";
    private boolean mGetConfigImmediately = false;

    private UserHelper mUserHelper;

    private static final String KEY_CHECK_OPERATION_ID = "check_operation_id_key";
    /**
     * Each operation id is -1 while idle. It is set when the operation starts and reset in both
     * callbacks of its observer.
     */
    private long mGetConfigsOperationId = -1;

    private static final String KEY_CLEAR_ALL_OPERATION_ID = "clear_all_operation_id_key";
    private long mClearAllOperationId = -1;
    private long mReRegisterOperationId = -1;

    /**
     * Success marks the email as confirmed, clears the "isNewUser" flag and opens the registration
     * home route. finish() removes this screen from the back stack.
     */
    private final Observer<Boolean> mGetConfigsObserver = new SimpleObserver<Boolean>(){
        @Override
        public void onNext(Boolean aBoolean) {
            mGetConfigsOperationId = -1;
            hideProgressDialog();
            Chest.RegistrationInfo.setEmailConfirmed(true);

            Intent intent = new UIModeRoute().createRegistrationHomeIntent(PendingActivationActivity.this);
            Chest.putBoolean("isNewUser", false);

            startActivity(intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            mGetConfigsOperationId = -1;
            hideProgressDialog();
            if(e instanceof JustThrowable){
                JustThrowable justThrowable = (JustThrowable) e;
                // Error code 401 gets a dedicated activation-failure message. Other codes and
                // other throwable types use the generic error display.
                if(justThrowable.getErrorCode() == 401){
                    showError(R.string.error_activation_failure_title, R.string.error_activation_failure);
                } else {
                    showError(justThrowable);
                }
            } else {
                showError(e);
            }
        }
    };
    /**
     * Resending only reports success with a toast. The user stays here to activate the account.
     */
    private final Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel registrationModel) {
            mReRegisterOperationId = -1;
            hideProgressDialog();
            showToast(getString(R.string.toast_success));
        }

        @Override
        public void onError(Throwable e) {
            mReRegisterOperationId = -1;
            hideProgressDialog();
            showError(e);
        }
    };

    private final Observer<Void> mClearAllObserver = new SimpleObserver<Void>() {
        @Override
        public void onNext(Void aVoid) {
            mClearAllOperationId = -1;

            hideProgressDialog();

            // Any running DOTModel instance is stopped before the registration flow starts again
            // from the beginning.
            if(DOTModel.getInstance() != null){
                DOTModel.getInstance().stop();
            }

            new RegistrationRoute().launchRegistrationFlowStart(PendingActivationActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            mClearAllOperationId = -1;
            hideProgressDialog();
            showError(e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_instructions);

        Bundle extras = getIntent().getExtras();
        // Both flags default to false when the extras are absent from the bundle.
        mGetConfigImmediately = extras.getBoolean(GET_CONFIG_EXTRA, false);
        boolean fromProfile = extras.getBoolean(FROM_PROFILE_EXTRA, false);

        Button emailBtn = (Button) findViewById(R.id.btn_instructions_email);
        emailBtn.setText(Chest.RegistrationInfo.getEmail());
        emailBtn.setOnClickListener(this);
        FontUtil.setMediumTypeface(emailBtn);

        TextView label = (TextView) findViewById(R.id.label_email_instructions);
        label.setText(Html.fromHtml(getString(R.string.label_email_instructions)));

        findViewById(R.id.btn_instructions_proceed).setOnClickListener(this);
        findViewById(R.id.btn_instructions_resend).setOnClickListener(this);

        View startOverButn = findViewById(R.id.btn_instructions_start_over);
        startOverButn.setOnClickListener(this);

        if(fromProfile){
            // INVISIBLE hides the button but keeps its space in the layout.
            startOverButn.setVisibility(View.INVISIBLE);
        }

        // On a fresh start the user must be loaded before any operation can run. On recreation, a
        // pending clear is resumed first because it does not need the user, and the return keeps
        // any other operation from resuming.
        if(savedInstanceState == null) {
            new RestoreUserAsyncTask().execute();
        } else {
            mReRegisterOperationId = savedInstanceState.getLong(KEY_RE_REGISTER_OPERATION_ID, -1);
            mGetConfigsOperationId = savedInstanceState.getLong(KEY_CHECK_OPERATION_ID, -1);
            mClearAllOperationId = savedInstanceState.getLong(KEY_CLEAR_ALL_OPERATION_ID, -1);
            if(mClearAllOperationId > 1){
                performClearAllOperation();
                return;
            }

            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            // No saved user means a background restore. Its onPostExecute resumes whichever
            // operation id is still pending.
            if(mUserHelper == null) {
                new RestoreUserAsyncTask().execute();
                return;
            }

            // At most one operation is resumed, and re-registration takes priority over the
            // activation check.
            if(mReRegisterOperationId > 1){
                performReRegisterOperation();
            } else if(mGetConfigsOperationId > 1){
                performGetConfigsOperation();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_instructions_email:
                Intent intent = ChageEmailSplit.createIntent(this);
                intent.putExtra("user_model_extra", mUserHelper);
                startActivity(intent);
                break;

            case R.id.btn_instructions_proceed:
                // Each button checks noOperationsRunning before starting work, so a second tap
                // during a running operation does nothing.
                if(noOperationsRunning()){
                    showProceedProgressDialog();
                    performGetConfigsOperation();
                }
                break;

            case R.id.btn_instructions_resend:
                if(noOperationsRunning()){
                    showRegistrationProgressDialog();
                    performReRegisterOperation();
                }
                break;

            case R.id.btn_instructions_start_over:
                if(noOperationsRunning()){
                    showCleaningProgressDialog();
                    performClearAllOperation();
                }
                break;
        }
    }

    private boolean noOperationsRunning() {
        // True only when all three ids are -1.
        return  mReRegisterOperationId == -1
                && mGetConfigsOperationId == -1
                && mClearAllOperationId == -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the user avoids a second background restore after recreation.
        outState.putParcelable("user_model_extra", mUserHelper);
        outState.putLong(KEY_RE_REGISTER_OPERATION_ID, mReRegisterOperationId);
        outState.putLong(KEY_CHECK_OPERATION_ID, mGetConfigsOperationId);
        outState.putLong(KEY_CLEAR_ALL_OPERATION_ID, mClearAllOperationId);
    }

    public void showPrepareProgressDialog() {
        showProgressDialog(R.string.dialog_progress_prepare);
    }

    public void showProceedProgressDialog() {
        showProgressDialog(R.string.dialog_progress_checking_registration);
    }

    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    public void showCleaningProgressDialog() {
        showProgressDialog(R.string.dialog_progress_cleaning);
    }

    private void performGetConfigsOperation() {
        // A new id is taken only when idle. A restored id is passed unchanged so Processor can
        // match the earlier request. The fleet id comes from ExternalIntegrationHelper.
        if(mGetConfigsOperationId == -1) {
            mGetConfigsOperationId = Processor.getId();
        }
        new Processor<>().performOperation(
                mGetConfigsOperationId,
                new GetConfigOperation(this, mUserHelper, ExternalIntegrationHelper.getRegistrationFleetId()),
                mGetConfigsObserver);
    }

    private void performReRegisterOperation(){
        if(mReRegisterOperationId == -1) {
            mReRegisterOperationId = Processor.getId();
        }
        new Processor<>().performOperation(
                mReRegisterOperationId,
                new UpdateRegistrationOperation(this, mUserHelper,true),
                mRegisterObserver);
    }

    /**
     * Starts the clear operation, or resumes it with a restored id.
     */
    private void performClearAllOperation(){
        if(mClearAllOperationId == -1){
            mClearAllOperationId = Processor.getId();
        }
        new Processor<>().performOperation(mClearAllOperationId, new ClearUserDataOperation(this), mClearAllObserver);
    }


    //=================================async tasks=================================================
    private class RestoreUserAsyncTask extends AsyncTask<Void, Void, UserHelper> {
        /**
         * Loads the user with ProviderHelper off the main thread while the prepare dialog is
         * shown.
         */
        private Context mContext;

        @Override
        protected void onPreExecute() {
            showPrepareProgressDialog();
            mContext = PendingActivationActivity.this;
        }

        @Override
        protected UserHelper doInBackground(Void... params) {
            return ProviderHelper.getInstance(mContext).restoreUser();
        }

        @Override
        protected void onPostExecute(UserHelper userModel) {
            hideProgressDialog();
            // The user is stored before the finishing check, so it is kept even when no operation
            // follows.
            mUserHelper = userModel;

            if(isFinishing()) {
                return;
            }
            // The order is a pending re-registration, then a pending activation check, then an
            // immediate check when GET_CONFIG_EXTRA is set or the driver is a token user.
            if(mReRegisterOperationId > 1){
                performReRegisterOperation();
            } else if(mGetConfigsOperationId > 1){
                performGetConfigsOperation();
            } else if(mGetConfigImmediately || DriverTokenHelper.getInstance().isTokenUser()){
                showProceedProgressDialog();
                performGetConfigsOperation();
            }
        }
    }
}
