/*
 * Shows the chosen vehicle and takes the driver through confirmation before a session starts. The
 * start button leads to a confirm dialog, with an extra prompt first if the vehicle is in use.
 * Accepting loads the user from the intent or Chest and sends DriverInfo to the server. On success
 * the user is stored in Chest, the vehicle is stored, and a session is requested by registration
 * email and vehicle number. The returned credentials go to DwManagerHelper, the drive manager is
 * stopped, the fleet is recorded and the dashboard opens. Each request carries an operation id
 * that is -1 when idle.
 */
package com.vellaria.transflonowplus.drivewyze.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.DWUser;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.gross.drivewyze.dash.DWDashSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

public class VehicleDetailsFragment extends BaseFragment {
    private final String TAG = Log.getNormalizedTag(VehicleDetailsFragment.class);

    private TextView mNumberTv;
    private TextView mPlateTv;
    private DWVehicleModel selectedVehicle;
    private DWUser currentUser;
    /**
     * -1 when idle. Unlike the session id, this one is not written to saved state.
     */
    private long saveDriverInfoOperationId = -1L;
    private final DwSaveDriverInfoObservable dwSaveDriverInfoObservable = new DwSaveDriverInfoObservable();
    private long startDwSessionOperationId = -1L;
    /**
     * Saved-state key for startDwSessionOperationId, so a recreated fragment reuses a pending
     * session id.
     */
    private final String START_DW_SESSION_OPERATION_KEY = "start_dw_session";
    private final StartDwSessionObservable startDwSessionObservable = new StartDwSessionObservable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the session id before any request can be made.
        initVariables(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dw_vehicle_details, container, false);
        mNumberTv = view.findViewById(R.id.vehicle_number_tv);
        mPlateTv = view.findViewById(R.id.vehicle_plate_description_tv);
        Button startButton = view.findViewById(R.id.start_drivewyze_btn);

        startButton.setOnClickListener(view1 -> {
            if (selectedVehicle == null) return;
            // A vehicle already in use gets an extra confirmation before the standard dialog.
            if (selectedVehicle.isSelected()) {
                showSelectedVehicleConfirmationDialog();
            } else {
                showDwConfirmDialog();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, after onCreateView, so the text views already exist.
        selectedVehicle = getVehicleExtra();

        if (selectedVehicle != null) {

            mNumberTv.setText(selectedVehicle.getNumber());
            mPlateTv.setText(selectedVehicle.getPlate());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(START_DW_SESSION_OPERATION_KEY, startDwSessionOperationId);
    }

    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getLong without a default gives 0 when the key is missing. Since 0 is below 1, a new
            // id is then taken.
            startDwSessionOperationId = savedInstanceState.getLong(START_DW_SESSION_OPERATION_KEY);
        }
    }

    private DWVehicleModel getVehicleExtra() {
        Bundle extras = getArguments();
        if (extras == null)
            return null;
        // The key must match the one written by DwVehicleSelectActivity.onVehicleSelected.
        return extras.getParcelable("dw_selected_vehicle");
    }

    private void saveVehicleToPreferences() {
        if (selectedVehicle == null) {
            return;
        }
        String currentVehicle = new JsonHandler<DWVehicleModel>().toJsonString(selectedVehicle);
        // The vehicle is stored only when serialization yields a non-empty string.
        if (!StringUtils.isEmpty(currentVehicle)) {
            Log.d(TAG, "Saving vehicle info: " + currentVehicle);
            Chest.DriveWyze.setCurrentVehicle(currentVehicle);
        }
    }

    private void showSelectedVehicleConfirmationDialog() {
        if (selectedVehicle == null)
            return;

        if (getActivity() != null) {
            String message = String.format(getString(R.string.dw_selected_vehicle_confirm_mes),
                    selectedVehicle.getNumber());

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage(message);
            // Yes leads to the standard confirm dialog, so an in-use vehicle goes through two
            // dialogs.
            dialogBuilder.setPositiveButton(R.string.label_yes, (dialogInterface, i) -> {
                showDwConfirmDialog();
                dialogInterface.dismiss();
            });
            dialogBuilder.setNegativeButton(R.string.label_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
            dialogBuilder.show();
        }
    }

    private void showDwConfirmDialog() {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.dw_confirm_message) + " " + selectedVehicle.getNumber() + ", " + selectedVehicle.getPlate() + ".")
                    .setPositiveButton(getString(R.string.dw_confirm_pos_btn), (dialogInterface, i) -> {
                        // The positive choice starts the save-then-start chain; the neutral choice
                        // only dismisses.
                        saveUserInfo();
                        dialogInterface.dismiss();
                    }).setNegativeButton(getString(R.string.dw_confirm_neg_btn), (dialogInterface, i) -> {
                        // The cast requires the host activity to implement OnDwDialogSelect, as
                        // DwVehicleSelectActivity does, so the driver returns to the list.
                        if (getActivity() != null) ((OnDwDialogSelect) getActivity()).onSelectAnotherVehicle();
                        dialogInterface.dismiss();
                    }).setNeutralButton(getString(R.string.label_cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                    .create().show();
        }
    }

    private void saveUserInfo() {
        // The user must be loaded first, because DriverInfo is built from currentUser.
        getSavedUserInfo();
        saveDriverInfoOnServer();
    }

    private void saveDriverInfoOnServer() {
        if (saveDriverInfoOperationId < 1) {
            saveDriverInfoOperationId = Processor.getId();
        }
        // Success continues in DwSaveDriverInfoObservable.onNext.
        ProcessorHelper.getInstance().saveDwDriverInfo(saveDriverInfoOperationId,
                new DriverInfo(currentUser), dwSaveDriverInfoObservable);
    }

    private void getSavedUserInfo() {
        Intent intent = getActivity().getIntent();
        // The intent extra takes precedence over Chest. If neither has a user, currentUser keeps
        // its previous value.
        if (intent != null && intent.hasExtra("dw_user_info")) {
            currentUser = intent.getParcelableExtra("dw_user_info");
        } else {
            // Try to get from Chest
            String userInfoJson = Chest.DriveWyze.getCurrentUserJson();
            if (!StringUtils.isEmpty(userInfoJson)) {
                currentUser = new JsonHandler<DWUser>().fromJsonString(userInfoJson, DWUser.class);
            }
        }
    }

    private void saveUserToPreferences() {
        if (currentUser == null) {
            return;
        }
        String userString = new JsonHandler<DWUser>().toJsonString(currentUser);
        if (!StringUtils.isEmpty(userString)) {
            Log.d(TAG, "Saving user info to Chest: " + userString);
            Chest.DriveWyze.setCurrentUser(userString);
        }
    }

    private void startDrivewyze() {
        // Requires the user JSON that saveUserToPreferences writes after the driver info is saved.
        if (StringUtils.isEmpty(Chest.DriveWyze.getCurrentUserJson())) {
            showError(R.string.error_save_drivewyze);
            return;
        }
        showProgressDialog(R.string.dialog_progress_loading);
        // The vehicle is stored before the session request, whatever the request's outcome.
        saveVehicleToPreferences();
        startDrivewyzeSession();
    }

    private void startDrivewyzeSession() {
        SessionRequest request = getSessionRequest();
        // getSessionRequest returns null only when no vehicle is selected, so this returns early
        // in exactly that case.
        if (selectedVehicle == null && request == null) {
            hideProgressDialog();
            return;
        }
        // Reuses a restored or pending id of 1 or more.
        if (startDwSessionOperationId < 1) {
            startDwSessionOperationId = Processor.getId();
        }
        ProcessorHelper.getInstance().startDrivewyzeSession(startDwSessionOperationId,
                request, startDwSessionObservable);
    }

    private SessionRequest getSessionRequest() {
        if (selectedVehicle == null) {
            return null;
        }
        SessionRequest sessionRequest = new SessionRequest();
        // The driver is identified by the registration email and the power unit by the vehicle
        // number.
        sessionRequest.setDriverId(Chest.RegistrationInfo.getEmail());
        sessionRequest.setPowerUnitNumber(selectedVehicle.getNumber());
        return sessionRequest;
    }

    /**
     * Implemented by the host activity to go back to vehicle selection.
     */
    public interface OnDwDialogSelect {
        void onSelectAnotherVehicle();
    }

    private class DwSaveDriverInfoObservable extends SimpleObserver<SessionCredentials> {

        @Override
        public void onNext(SessionCredentials sessionCredentials) {
            Log.d(TAG, "Dw: save driver info with success");
            saveDriverInfoOperationId = -1L;
            // The dialog is hidden here, and startDrivewyze shows it again for the session
            // request.
            hideProgressDialog();
            saveUserToPreferences();
            startDrivewyze();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Dw: save driver info with error: " + throwable.getMessage());
            saveDriverInfoOperationId = -1L;
            hideProgressDialog();
            showError(throwable);
        }
    }

    private class StartDwSessionObservable extends SimpleObserver<SessionCredentials> {
        @Override
        public void onNext(SessionCredentials sessionCredentials) {
            // Results that arrive after the fragment is detached are ignored, and the id and
            // dialog are left as they are.
            if (VehicleDetailsFragment.this.isDetached()) return;
            startDwSessionOperationId = -1L;
            hideProgressDialog();
            // Null credentials are treated as a failure and show the vehicle-switching error.
            if (sessionCredentials != null) {
                Log.d(TAG, "Start os wrivewyze sessions is successful");
                DwManagerHelper.getInstanse().setSessionCredentials(sessionCredentials);
                DwManagerHelper.getInstanse().stopDriveManager(getActivity());
                // The fleet is recorded as the active recipient's id.
                Chest.DriveWyze.setCurrentFleet(Chest.getRecipientActived(getActivity()).getRecipientId());

                if (getContext() != null) {
                    Intent intent = DWDashSplit.createIntent(getContext());
                    intent.putExtra("isStartingDriveqyze", true);
                    startActivity(intent);
                }
            } else {
                showError(getString(R.string.dw_error_switching_vehicles));
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Calls the base handler, then resets the id and reports the error.
            super.onError(throwable);
            startDwSessionOperationId = -1L;
            hideProgressDialog();
            showError(throwable);
        }
    }
}
