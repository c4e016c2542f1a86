package com.vellaria.transflonowplus.drivewyze.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.DWUser;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.ui.gross.drivewyze.dash.DWDashSplit;
import com.vellaria.transflonowplus.ui.gross.drivewyze.vehicle.DWVehicleSplit;

/**
 * Decides where the weigh-station bypass opens: null when the driver's details are missing, the
 * "dwAlert" intent when a session of another fleet runs (unless forced, which ends that session),
 * the dashboard when a session of this fleet runs, otherwise the vehicle choice with the driver's
 * details.
 */
public class LaunchDrivewyzeOperation extends Operation<Intent> {
    public static final String ACTION_FLEET_MISMATCH = "dwAlert";
    public static final String EXTRA_USER_INFO = "dw_user_info";

    private final boolean forceLaunch;

    public LaunchDrivewyzeOperation(Context context, boolean forceLaunch) {
        super(context);
        this.forceLaunch = forceLaunch;
    }

    @Override
    protected Intent doWork() throws JustThrowable {
        RecipientHelper recipient = Chest.getRecipientActived(mContext);
        if (recipient == null || TextUtils.isEmpty(recipient.getRecipientId())) return null;
        DWUser user = buildUser(recipient.getRecipientId());
        if (!user.isComplete()) return null;
        Chest.DriveWyze.setCurrentUser(new JsonHandler<DWUser>().toJsonString(user));

        SessionCredentials session = DwManagerHelper.getSessionCredentials();
        if (session != null) {
            boolean otherFleet = session.getFleetId() != null && !session.getFleetId().equals(recipient.getRecipientId());
            if (!otherFleet) return DWDashSplit.createIntent(mContext);
            if (!forceLaunch) return new Intent(ACTION_FLEET_MISMATCH);
            endSession(mContext, session);
        }

        Intent intent = DWVehicleSplit.createIntent(mContext);
        intent.putExtra(EXTRA_USER_INFO, user);
        return intent;
    }

    /** The driver as the app knows them; complete when the email, both names and the fleet are known. */
    private DWUser buildUser(String fleetId) {
        DWUser user = new DWUser();
        user.setEmail(Chest.RegistrationInfo.getEmail());
        user.setFirstName(Chest.RegistrationInfo.getFirstName());
        user.setLastName(Chest.RegistrationInfo.getLastName());
        user.setEldUserName(Chest.getString(Chest.RegistrationInfo.GT_EMAIL));
        user.setFleetId(fleetId);
        DWVehicleModel vehicle = currentVehicle();
        if (vehicle != null) {
            user.setPowerUnitNumber(vehicle.getNumber());
            user.setLicensePlate(vehicle.getPlate());
        }
        user.setComplete(!TextUtils.isEmpty(user.getEmail()) && !TextUtils.isEmpty(user.getFirstName())
                && !TextUtils.isEmpty(user.getLastName()));
        return user;
    }

    /** The driver's last vehicle as stored, or null. */
    public static DWVehicleModel currentVehicle() {
        String json = Chest.DriveWyze.getCurrentVehicleJson();
        return TextUtils.isEmpty(json) ? null : new JsonHandler<DWVehicleModel>().fromJsonString(json, DWVehicleModel.class);
    }

    /**
     * Ends another fleet's session on the server, then here on the main thread, where
     * DwManagerHelper lives. A failed server logout is only logged.
     */
    public static void endSession(Context context, SessionCredentials session) {
        try {
            TransFloApi.logoutDrivewyzeSession(context, new LogoutRequest(session.getPowerUnitNumber(),
                    session.getFleetId(), session.getToken(), session.getTokenId()));
        } catch (JustThrowable t) {
            t.printStackTrace();
        }
        Chest.DriveWyze.saveSessionCredentials(null);
        new Handler(Looper.getMainLooper()).post(() -> {
            DwManagerHelper.getInstanse().stopDriveManager(context);
            DwManagerHelper.getInstanse().clearSessionCredentials();
        });
    }
}
