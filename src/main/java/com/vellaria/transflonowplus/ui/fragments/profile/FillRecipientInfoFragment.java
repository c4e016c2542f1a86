package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.AlertDialog;
import android.os.Bundle;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;

/**
 * Registration of a new fleet: fills the fleet's registration fields, validates them and hands
 * the user with the fleet added to the host's RegistrationActionListener. When the validation asks
 * for the next actions, the user chooses between adding another fleet and finishing.
 */
public class FillRecipientInfoFragment extends BaseFillRecipientInfoFragment {

    private boolean mFromProfile;
    /** The user holding the validated fleet, kept for the next-action dialog. */
    private UserHelper mValidatedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromProfile = getArguments() != null && getArguments().getBoolean("flag_from_profile", false);
    }

    @Override
    public void onFleetValidationSuccess(UserHelper currentUser, RecipientHelper currentRecipient,
                                         boolean showWebFormMessage) {
        mValidatedUser = currentUser.clone();
        // The validated fleet is the new one; it is added unless the user already holds it.
        if (mValidatedUser.getRecipient(currentRecipient.getRecipientId()) == null) {
            mValidatedUser.addRecipient(currentRecipient);
        }
        super.onFleetValidationSuccess(currentUser, currentRecipient, showWebFormMessage);
    }

    @Override
    protected void showNextActionDialog() {
        // Without the add-fleet option there is nothing to choose: the registration is sent.
        if (!FlavorConstants.CAN_ADD_RECIPIENTS) {
            mListener.onRegistrationAction(RegistrationActionListener.SUBMIT_REGISTRATION, mValidatedUser, mFromProfile);
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_registration_next)
                .setMessage(R.string.dialog_message_registration_next)
                .setPositiveButton(R.string.action_finish_registration, (d, which) ->
                        mListener.onRegistrationAction(RegistrationActionListener.SUBMIT_REGISTRATION, mValidatedUser, mFromProfile))
                .setNegativeButton(R.string.action_add_fleet, (d, which) ->
                        mListener.onRegistrationAction(RegistrationActionListener.ADD_NEW_RECIPIENT, mValidatedUser, mFromProfile))
                .setCancelable(false)
                .show();
    }
}
