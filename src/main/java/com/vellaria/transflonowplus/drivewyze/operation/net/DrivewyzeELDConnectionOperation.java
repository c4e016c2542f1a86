/*
 * Starts a Drivewyze session for the user signed in to the Geotab ELD under the active fleet, and
 * returns either the credentials or an Error inside an OperationResponse. doWork checks the fleet
 * and the ELD user first, then reuses a logged-in session of the same fleet. Otherwise it ends the
 * current session through LaunchDrivewyzeOperation.endSession and asks
 * DwStartSessionOperation.start for a new one, passing the stored vehicle's number. The app
 * component sets messageDispatcher in the constructor, so it is ready before doWork runs.
 */
package com.vellaria.transflonowplus.drivewyze.operation.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.drivewyze.operation.LaunchDrivewyzeOperation;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.Error;
import com.vellaria.transflonowplus.processor.operations.OperationResponse;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * Connects Drivewyze to the driver's ELD sign-in: starts a Drivewyze session on the server for
 * the ELD user, the active fleet and the driver's last vehicle. A session already running for
 * this fleet is kept; one for another fleet is ended first. Failures come back as the response's
 * error, retryable when the network or the server failed.
 */
public class DrivewyzeELDConnectionOperation extends Operation<OperationResponse<SessionCredentials>> {
    @Inject
    MessageDispatcher messageDispatcher;

    public DrivewyzeELDConnectionOperation(Context context) {
        super(context);
        // Injection runs here so the field is already set when the runnable posted in doWork reads
        // it.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected OperationResponse<SessionCredentials> doWork() throws JustThrowable {
        RecipientHelper recipient = Chest.getRecipientActived(mContext);
        if (recipient == null) {
            return new OperationResponse<>(new Error(ErrorsFabric.DRIVEWYZE_ERROR, "No active fleet"));
        }
        ELDSessionData eldSession = GeotabManager.getInstance(mContext).getUserActiveSession();
        if (eldSession == null || TextUtils.isEmpty(eldSession.getUserName())) {
            return new OperationResponse<>(new Error(ErrorsFabric.GEOTAB_INVALID_USER, "Not signed in to the ELD"));
        }

        String fleetId = recipient.getRecipientId();
        SessionCredentials current = DwManagerHelper.getSessionCredentials();
        if (current != null) {
            // A session is reused only when the stored login flag is set and its fleet matches. A
            // session of the same fleet with the flag unset falls through, is ended, and is
            // started again.
            if (Chest.DriveWyze.isLoggedIn() && fleetId.equals(current.getFleetId())) {
                return new OperationResponse<>(current);
            }
            // The other fleet's session ends first; the menu is then updated on the main thread.
            LaunchDrivewyzeOperation.endSession(mContext, current);
            new Handler(Looper.getMainLooper()).post(() -> messageDispatcher.dispatchMessage("actionUpdateMenu"));
        }

        // When no vehicle is stored, null goes as the power unit number instead of stopping the
        // start.
        DWVehicleModel vehicle = LaunchDrivewyzeOperation.currentVehicle();
        try {
            SessionCredentials credentials = DwStartSessionOperation.start(mContext, new SessionRequest(
                    eldSession.getUserName(), vehicle == null ? null : vehicle.getNumber(), fleetId));
            // A start that throws nothing but returns no credentials gets its own error code,
            // separate from the thrown failures below.
            if (credentials == null) {
                return new OperationResponse<>(new Error(ErrorsFabric.DRIVEWYZE_INVALID_SESSION_CREDENTIALS,
                        "Drivewyze returned no session"));
            }
            return new OperationResponse<>(credentials);
        } catch (JustThrowable t) {
            int code = t.getErrorCode();
            // Any code from 500 to 599 counts as a server failure, next to the named network and
            // Drivewyze codes. For example, code 503 gives retryable true and code 401 gives
            // false.
            boolean retryable = code == ErrorsFabric.NET_PROBLEM_ERROR_CODE || code == ErrorsFabric.NETWORK_UNAVAILABLE
                    || code == ErrorsFabric.DRIVEWYZE_SERVER_ERROR || (code >= 500 && code < 600);
            // The thrown code is kept as it is, so callers can still test it, and the message is
            // the text ErrorsFabric.getErrorString finds for the throwable.
            return new OperationResponse<>(new Error(code, ErrorsFabric.getErrorString(mContext, t), retryable));
        }
    }
}
