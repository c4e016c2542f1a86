package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.BaseFillRecipientInfoFragment;
import com.vellaria.transflonowplus.ui.fragments.profile.FillRecipientInfoFragment;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.ui.gross.settings.addfleet.AddFleetSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.List;

import rx.Observer;

/**
 * Hosts the registration info fragment. Action 0 opens the add-fleet screen, and action 1 runs the
 * update-registration operation, which then goes home or to the pending screen.
 */
public class FillRecipientInfoActivity extends BaseActivity
        implements BaseFillRecipientInfoFragment.RegistrationActionListener {

    /** Field FLAG_FROM_PROFILE. */
    public final static String FLAG_FROM_PROFILE = "flag_from_profile";
    /** The static log tag. */
    private static final String TAG = Log.getNormalizedTag(FillRecipientInfoActivity.class);
    /** The primary fragment tag. */
    private static final String FRAGMENT_TAG_REGISTRATION_INFO = FillRecipientInfoFragment.class
            .getName();
    /** The instance state key of the register operation id. */
    private static final String REGISTER_ID_OUT_STATE = "register_id_out_state";
    /** The instance state key of the user being registered. */
    private static final String USER_OUT_STATE = "user_out_state";
    /** The operation ID for the register process. */
    private long mRegisterOperationId = -1;
    /** Field mFromProfile true if the this activity has been opened from Add Profile in the profile. */
    private boolean mFromProfile;
    /** Field mUserHelper User passed in by the registration action. */
    private UserHelper mUserHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        final Bundle args = getIntent().getExtras();

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_REGISTRATION_INFO, args);
        } else {
            // After recreation the saved id is read back and the operation runs with it only when
            // one was pending.
            mRegisterOperationId = savedInstanceState.getLong(REGISTER_ID_OUT_STATE);
            mUserHelper = savedInstanceState.getParcelable(USER_OUT_STATE);
            mFromProfile = savedInstanceState.getBoolean(FLAG_FROM_PROFILE);
            if (mRegisterOperationId >= 1) {
                performRegisterOperation();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id, user and flag are saved so that recreation can run the operation again.
        outState.putLong(REGISTER_ID_OUT_STATE, mRegisterOperationId);
        outState.putParcelable(USER_OUT_STATE, mUserHelper);
        outState.putBoolean(FLAG_FROM_PROFILE, mFromProfile);
    }

    /**
     * Perform the register recipient operation.
     */
    private void performRegisterOperation() {
        // Request a new id if none is set
        if (mRegisterOperationId < 1) {
            // An id below 1 means none is pending; an id of 1 or more is reused.
            mRegisterOperationId = Processor.getId();
        }

        // Start the Processor Observer
        new Processor<RegistrationModel>().performOperation(mRegisterOperationId,
                new UpdateRegistrationOperation(this, mUserHelper), mRegisterObserver);
    }

    /** Register observer that controls the register operation. */
    private final Observer<RegistrationModel> mRegisterObserver = new SimpleObserver<RegistrationModel>() {

        @Override
        public void onNext(final RegistrationModel registrationModel) {
            // reset the id
            mRegisterOperationId = -1;

            // Hide the dialog
            FillRecipientInfoActivity.this.hideProgressDialog();

            // Registration is marked finished for the external integration only when integration
            // data is present.
            if(ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }

            // From the profile, the last added recipient becomes active: its id is stored under
            // DIVISION_ID_ACTIVED and the helper itself is set. It relies on onRegistrationAction
            // having filled the last added recipient.
            if (mFromProfile) {
                RecipientHelper recipient = Chest.getLastAddedRecipient();

                Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED,
                        recipient.getRecipientId());

                Chest.setRecipientActived(recipient);
                // Goto home, because the user already registered
                final Intent intent = new UIModeRoute().createHomeIntent(FillRecipientInfoActivity.this);
                // These flags clear the task so home becomes its root and the user cannot go back
                // into registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FillRecipientInfoActivity.this.startActivity(intent);
            } else {
                // Outside the profile, the pending screen opens; its boolean is true when no email
                // confirmation is required.
                FillRecipientInfoActivity.this.startActivity(PendingSplit
                        .createIntent(FillRecipientInfoActivity.this,
                                !registrationModel.isEmailConfirmationRequired(), false));
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            Log.d(TAG, "onError reg");
            // reset the id
            mRegisterOperationId = -1;

            FillRecipientInfoActivity.this.hideProgressDialog();

            FillRecipientInfoActivity.this.showError(throwable);

             // Clearing the last added recipient lets the next profile action take it again from
             // the user's recipient list.
             Chest.setLastAddedRecipient(null);
        }
    };

    /** Open register progress. */
    public void showRegistrationProgressDialog() {
        showProgressDialog(R.string.dialog_progress_registering);
    }

    @Override
    public void onRegistrationAction(final int action, final UserHelper user,
                                     final boolean fromProfile) {
        Log.d("REG_REFA", "onActions");

        // The last added recipient is filled only when none is set, using the last entry of the
        // user's list. An empty list would throw IndexOutOfBoundsException.
        if(fromProfile && Chest.getLastAddedRecipient() == null) {
            List<RecipientHelper> recipientList = user.getRecipients();
            Chest.setLastAddedRecipient(recipientList.get(recipientList.size() - 1));
        }

        switch (action) {
            // ADD_NEW_RECIPIENT passes the user and the from-profile flag to the add-fleet screen
            // and registers nothing here.
            case ADD_NEW_RECIPIENT:
                final Intent addRecipientIntent = AddFleetSplit.createIntent(this);
                addRecipientIntent.putExtra("user_model_extra", user);
                addRecipientIntent.putExtra(FillRecipientInfoActivity.FLAG_FROM_PROFILE,
                        fromProfile);
                startActivity(addRecipientIntent);
                break;

            case SUBMIT_REGISTRATION:
                // Both fields are set before the operation starts, because the observer reads
                // mFromProfile and the operation is built from mUserHelper.
                mFromProfile = fromProfile;
                mUserHelper = user;
                showRegistrationProgressDialog();
                performRegisterOperation();
                break;
            // Any other action code is ignored.
            default:
                break;
        }
    }

    @Override
    public void onRegistrationAction(UserHelper userModel, RecipientHelper recipientHelper) {
        Log.d("REG_REFA","onActions no int");
        mFromProfile = false;
        mUserHelper = userModel;
        showRegistrationProgressDialog();
        performRegisterOperation();
    }
}
