/*
 * Checks whether the driver is still valid for the active recipient, using an error string and a
 * last-check timestamp kept in Chest. checkFleetValidation re-shows a stored error, forces one
 * revalidation after migration, or revalidates once the last check is more than a day old.
 * validateFleet shows progress, asks ProcessorHelper to validate, clears the stored error on
 * success and otherwise may store it and show a dialog that cannot be cancelled. Every dialog and
 * intent uses the wrapped fragment's context, so it must be attached when these methods run.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.ui.gross.settings.editfleet.EditFleetSplit;
import com.vellaria.transflonowplus.v2.mvvm.view.route.ProfileRoute;

import rx.Observer;

public class FleetValidation {

    /**
     * 24 × 3,600,000 ms = 86,400,000 ms, one day.
     */
    private static final long VALIDATION_TIMEOUT = 24 * 3600000;
    private final Fragment fragment;
    /**
     * Created on the first call and reused afterwards, so it keeps the message it was first given.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the last error dialog so that dismiss can close it.
     */
    private AlertDialog alertDialog;

    public FleetValidation(Fragment fragment) {
        this.fragment = fragment;
    }

    public void checkFleetValidation() {
        RecipientHelper recipientActived = Chest.getRecipientActived(fragment.getContext());

        if (recipientActived != null) {
            long lastValidateCheck = Chest.RegistrationInfo.getLastValidationCheckTimestamp();

            // A non-empty stored error means the last check found the driver invalid.
            if (!TextUtils.isEmpty(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED))) {
                if (Chest.Migration.shouldForceValidationAfterMigration()) {
                    // The flag is cleared before validating, so the migration forces only one run.
                    Chest.Migration.setForceValidationAfterMigration(false);
                    validateFleet(recipientActived);
                } else {
                    showDialog(recipientActived, new Throwable(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED)));
                }
            } else if ((lastValidateCheck + VALIDATION_TIMEOUT) < System.currentTimeMillis()) {
                validateFleet(recipientActived);
            }
        }
    }

    private void validateFleet(final RecipientHelper recipient) {
        showProgressDialog("Validating Fleet...");

        ProcessorHelper.getInstance().validateRecipientInfo(recipient, Chest.getUserHelper(fragment.getContext()),
                new Observer<RecipientValidationResponseModel>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the progress dialog; nothing is stored and no
                        // message is shown.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(RecipientValidationResponseModel recipientValidationResponseModel) {
                        // An empty error clears the stored error. Otherwise the error is stored
                        // and shown only when this recipient's id differs from the one in
                        // RegistrationInfo.
                        if (TextUtils.isEmpty(recipientValidationResponseModel.getError())) {
                            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null);
                        } else if (!recipient.getRecipientId().equals(Chest.RegistrationInfo.getRecipientId())) {
                            setInvalidError(recipient, recipientValidationResponseModel.getError());
                        }
                    }
                });
    }

    private void setInvalidError(RecipientHelper recipientHelper, String error) {
        Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, error);
        // The message is read back from Chest right after being stored.
        showDialog(recipientHelper, new Throwable(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED)));
    }

    private void showDialog(RecipientHelper recipientHelper, Throwable throwable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setMessage(throwable.getMessage());

        // With more than one recipient the secondary button opens recipient selection; otherwise
        // it opens the profile screen.
        if (Chest.getUserHelper(fragment.getContext()).getRecipientsCount() > 1) {
            builder.setNegativeButton(R.string.switch_recipient, (dialog, id) -> {
                Intent intent = new Intent(fragment.getContext(), ChooseDivisionActivity.class);
                fragment.getContext().startActivity(intent);
            });
        } else {
            builder.setNegativeButton(R.string.label_home_profile_settings, (dialog, id) -> {
                Intent intent = new ProfileRoute().createProfileIntent(fragment.getContext());
                fragment.getContext().startActivity(intent);
            });
        }

        builder.setPositiveButton(R.string.edit_registration, (dialog, id) -> {
            Intent intent = EditFleetSplit.createIntent(fragment.getContext());
            // The recipient goes under the same key that the fields fragment reads from its
            // arguments.
            intent.putExtra("recipient_model_extra", recipientHelper);
            fragment.getActivity().startActivity(intent);
        });

        builder.setCancelable(false);
        alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(fragment.getContext());
            progressDialog.setMessage(message);
        }

        progressDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the fragment has no activity, the activity is finishing or the
        // fragment is detached; the progress dialog is then left as it is.
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()
                || fragment.isDetached()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
