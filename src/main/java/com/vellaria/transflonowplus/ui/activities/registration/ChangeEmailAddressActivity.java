/*
 * Changes the registered email address: the field is prefilled from the stored email, and on the
 * button press a valid address is set on a copy of the user passed in the launch intent. The copy
 * is sent through Processor with UpdateRegistrationOperation. The operation ID is saved with the
 * instance state, so a recreated activity calls performOperation again with the same ID. The
 * shared observer clears the ID on completion and either caches the user and opens the pending
 * screen or shows the error.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class ChangeEmailAddressActivity extends BaseActivity {

    private static final String KEY_OPERATION_ID = "operation_id_key";

    /**
     * -1 means no update is running; a positive value is the ID of an update that was started and
     * has not yet reported back.
     */
    private long mOperationId = -1L;
    private TransField mEmailField;
    private UserHelper mUserHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_email_activity);

        final String email = Chest.RegistrationInfo.getEmail();
        mEmailField = (TransField) findViewById(R.id.et_registration_info_email);
        mEmailField.setText(email);
        // Places the cursor after the prefilled email.
        mEmailField.setSelection(email.length(), email.length());

        addLabeledButton(R.string.action_change);

        if (savedInstanceState == null) {
            // Edit a copy of the user so the original stays intact if the update fails.
            mUserHelper = ((UserHelper) getIntent().getParcelableExtra("user_model_extra")).clone();
        } else {
            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1L);

            // A positive saved ID means the activity was recreated mid-update, so the operation is
            // issued again under that same ID.
            if (mOperationId > 0L) {
                performOperation();
            }
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        final String email = mEmailField.getValue();

        // An invalid address stops here, before the user copy is changed or any request is made.
        if (!StringUtils.isValidEmail(email)) {
            showToast(R.string.error_field_email_is_incorrect);
            return;
        }

        mUserHelper.setEmail(email);

        showRegistrationProgressDialog();

        performOperation();
    }

    private void performOperation() {
        if (mOperationId < 1L) {
            // No operation started yet
            mOperationId = Processor.getId();
        }

        // A new Processor is created on each call; the operation ID and the shared observer are
        // passed with the update.
        new Processor<RegistrationModel>().performOperation(
                mOperationId, new UpdateRegistrationOperation(this, mUserHelper, true), mRegisterObserver);
    }

    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    /**
     * Both callbacks reset the ID to -1, so a later recreation does not issue a finished update
     * again.
     */
    private final Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel o) {
            mOperationId = -1L;

            hideProgressDialog();
            // The cached user is the edited copy carrying the new email.
            Chest.RegistrationInfo.cacheUser(mUserHelper);
            final Intent onPendingIntent = PendingSplit.createIntent(ChangeEmailAddressActivity.this, false, false);
            startActivity(onPendingIntent);
        }

        @Override
        public void onError(Throwable th) {
            mOperationId = -1L;

            hideProgressDialog();
            showError(th);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("user_model_extra", mUserHelper);
        // Stored so onCreate can tell whether an update was still running when the activity was
        // torn down.
        outState.putLong(KEY_OPERATION_ID, mOperationId);
    }
}
