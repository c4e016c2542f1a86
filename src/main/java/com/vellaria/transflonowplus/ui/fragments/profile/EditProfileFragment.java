package com.vellaria.transflonowplus.ui.fragments.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;

import rx.Observer;

/**
 * Edits the driver's profile (email, first and last name, phone) on the registration form and
 * sends it as an updated registration. A changed email that needs confirming leads to the pending
 * activation screen, opened from the profile.
 */
public class EditProfileFragment extends RegistrationFragment {

    private static final String KEY_UPDATE_OPERATION_ID = "update_operation_id_key";

    /** -1 while no update is pending. */
    private long mUpdateOperationId = -1;
    private UserHelper mUpdatedUser;

    private final Observer<RegistrationModel> mUpdateObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel registrationModel) {
            mUpdateOperationId = -1;
            hideProgressDialog();
            // The stored profile is replaced only on success, with the edited copy.
            Chest.putString(Chest.RegistrationInfo.EMAIL, mUpdatedUser.getEmail());
            Chest.RegistrationInfo.cacheUser(mUpdatedUser);

            if (getActivity() == null) {
                return;
            }
            if (registrationModel.isEmailConfirmationRequired()) {
                startActivity(PendingSplit.createIntent(getActivity(), false, true));
            } else {
                showToast(R.string.toast_success);
            }
            getActivity().finish();
        }

        @Override
        public void onError(Throwable e) {
            mUpdateOperationId = -1;
            hideProgressDialog();
            showError(e);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.title_edit_profile);

        if (savedInstanceState != null) {
            mUpdateOperationId = savedInstanceState.getLong(KEY_UPDATE_OPERATION_ID, -1);
            mUpdatedUser = savedInstanceState.getParcelable("updated_user_model");
            // An update still running at recreation is performed again with the same id, so its
            // result reaches this instance's observer.
            if (mUpdateOperationId >= 1 && mUpdatedUser != null) {
                performUpdate();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_UPDATE_OPERATION_ID, mUpdateOperationId);
        outState.putParcelable("updated_user_model", mUpdatedUser);
    }

    @Override
    protected void setLabeledButton() {
        addLabeledButton(R.string.action_save);
    }

    /**
     * The form starts with the driver's current profile.
     */
    @Override
    protected void bindDefaultValues() {
        UserHelper user = mUserHelper != null ? mUserHelper : Chest.getUserHelper(getActivity());
        if (user == null) {
            return;
        }
        mEmailTransField.setText(user.getEmail());
        mFirstNameTransField.setText(user.getFirstName());
        mLastNameTransField.setText(user.getLastName());
        mPhoneTransField.setText(user.getPhone());
    }

    @Override
    protected void validateAndContinue() {
        if (mUpdateOperationId != -1 || !areFieldsValid()) {
            return;
        }

        UserHelper user = mUserHelper != null ? mUserHelper : Chest.getUserHelper(getActivity());
        // The edits go to a copy, so the profile stays as it was if the update fails.
        mUpdatedUser = user.clone();
        mUpdatedUser.setFirstName(mFirstNameTransField.getText().toString().trim())
                .setLastName(mLastNameTransField.getText().toString().trim())
                .setEmail(mEmailTransField.getText().toString().trim())
                .setPhone(mPhoneTransField.getText().toString().trim());

        showProgressDialog(R.string.dialog_progress_registering);
        performUpdate();
    }

    private void performUpdate() {
        if (mUpdateOperationId < 1) {
            mUpdateOperationId = Processor.getId();
        }
        new Processor<RegistrationModel>().performOperation(mUpdateOperationId,
                new UpdateRegistrationOperation(getActivity(), mUpdatedUser), mUpdateObserver);
    }
}
