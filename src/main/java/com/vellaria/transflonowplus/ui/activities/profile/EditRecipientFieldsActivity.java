/*
 * Hosts the recipient-fields form fragment and acts as its registration listener. When the form
 * reports a user and recipient, the activity stores both, shows a progress dialog and runs an
 * UpdateRegistrationOperation through Processor with mRegisterObserver. On success it logs an
 * analytics event, hides the dialog, sets RESULT_OK and opens the home screen in a cleared task,
 * then finishes. On failure it hides the dialog and shows the error. The stored user and recipient
 * survive recreation through the saved-state bundle.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.BaseFillRecipientInfoFragment;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class EditRecipientFieldsActivity extends BaseActivity
        implements BaseFillRecipientInfoFragment.RegistrationActionListener{

    private static final String FRAGMENT_TAG_EDIT_RECIPIENT = BaseFillRecipientInfoFragment.class
            .getName();
    /**
     * The value -1 means no operation is pending. performRegisterOperation requests a fresh id
     * only while this is below 1, and both observer callbacks set it back to -1.
     */
    private long mRegisterOperationId = -1;
    private RecipientHelper mRecipientHelper;
    private UserHelper mUserHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_EDIT_RECIPIENT, getIntent().getExtras());
        } else {
            // These keys match the ones written in onSaveInstanceState, so the helpers held before
            // recreation come back here. The form fragment is not placed again.
            mUserHelper = savedInstanceState.getParcelable("user_model_extra");
            mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
        }
        // The default result is a cancel, so a caller sees RESULT_CANCELED unless the success
        // callback replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }


    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Write Extras
        outState.putParcelable("user_model_extra", mUserHelper);
        // Write Extras
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
    }

    /**
     * Perform the register recipient operation.
     */
    private void performRegisterOperation() {
        // Request a new id if none is set
        if (mRegisterOperationId < 1) {
            // An id that is already set (1 or more) is kept, so a pending operation is performed
            // again under the same id rather than a new one.
            mRegisterOperationId = Processor.getId();
        }

        // Start the Processor Observer
        new Processor<RegistrationModel>().performOperation(mRegisterOperationId,
                new UpdateRegistrationOperation(this, mUserHelper), mRegisterObserver);
    }

    /**
     * Register observer that controls the register operation.
     */
    private final Observer<RegistrationModel> mRegisterObserver = new SimpleObserver
            <RegistrationModel>() {

        // Success path: it resets the id, logs the edit event, hides the progress dialog and
        // leaves for the home screen.
        @Override
        public void onNext(final RegistrationModel registrationModel) {
            // reset the id
            mRegisterOperationId = -1;

            sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_FLEET_INFO_EDITED),
                    "");

            // Hide the dialog
            EditRecipientFieldsActivity.this.hideProgressDialog();

            // Goto Home
            final Intent intent = new UIModeRoute().createHomeIntent(EditRecipientFieldsActivity.this);
            // The result is set before finish() so the caller receives RESULT_OK along with this
            // intent.
            setResult(RESULT_OK, intent);
            intent.putExtra("recipient_model_extra", mRecipientHelper);
            // NEW_TASK combined with CLEAR_TASK clears the existing task, so the home screen
            // starts as the only activity, and this activity then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            EditRecipientFieldsActivity.this.startActivity(intent);
            EditRecipientFieldsActivity.this.finish();
        }

        // Failure path: the id is reset so the next submit requests a new one, and the dialog is
        // closed before the error is shown.
        @Override
        public void onError(final Throwable throwable) {
            // reset the id
            mRegisterOperationId = -1;

            EditRecipientFieldsActivity.this.hideProgressDialog();

            EditRecipientFieldsActivity.this.showError(throwable);
        }
    };

    /**
     * Open register progress.
     */
    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    /**
     * This overload receives both the user and the recipient. It is the path that starts the
     * update: it stores both, then shows the dialog before the operation begins.
     */
    @Override
    public void onRegistrationAction(final UserHelper user, final RecipientHelper recipient) {
        this.mUserHelper = user;
        this.mRecipientHelper = recipient;

        showRegistrationProgressDialog();
        performRegisterOperation();
    }

    @Override
    public void onRegistrationAction(final int action, final UserHelper user,
                                     final boolean fromProfile) {

    }
    @Override
    public void onUpButtonClicked() {
        // The edit-cancelled event is logged before the base up handling.
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_FLEET_INFO_EDIT_CANCELLED), "");
        super.onUpButtonClicked();
    }

    /**
     * Send an analytic
     * @param eventCode AnalyticsEventCode
     * @param recipientActiveId Recipient id active
     */
    private void sendAnalyticsEvent(final AnalyticsEventCode eventCode
            , final String recipientActiveId) {
        // The recipient id is sent under the "fleetId" key and the event is posted through the
        // app-wide Analytics instance.
        final ArrayMap<String, Object> atributtes = new ArrayMap<>();
        atributtes.put("fleetId", recipientActiveId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, atributtes);
    }
}
