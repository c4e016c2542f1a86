/*
 * Logs the driver out. When a DriveWyze session is active and its credentials exist, it sends the
 * logout request, stops the drive manager, clears the stored credentials and dispatches
 * "actionUpdateMenu". It then deletes the cached Geotab session file and returns "1" if that file
 * was removed, "0" otherwise.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

public class RemoveUserSessionOperation extends GeotabOperation<String> {
	private static final String TAG = Log.getNormalizedTag(RemoveUserSessionOperation.class);
	@Inject MessageDispatcher messageDispatcher;

	public RemoveUserSessionOperation(Context context) {
		super(context, "cloud_only");
		// Injecting in the constructor sets messageDispatcher before doWork can use it.
		AppComponentProvider.getAppComponent().inject(this);
	}

	@Override
	protected void updatePersisted(String persistedObject) {

	}

	@Override
	protected String getPersisted() {
		return null;
	}

	@Override
	protected String doWork() throws JustThrowable {
		if (Chest.DriveWyze.isLoggedIn()) {
			LogoutRequest logoutRequest = getLogoutRequest();
			if (logoutRequest != null) {
				// The response is only logged. If this call throws, doWork exits before the local
				// DriveWyze state and the Geotab cache are cleared.
				String response = TransFloApi.logoutDrivewyzeSession(mContext, logoutRequest);
				Log.d(TAG, "Logout dw user with result: " + response);

				DwManagerHelper.getInstanse().stopDriveManager(mContext);
				DwManagerHelper.getInstanse().clearSessionCredentials();

				messageDispatcher.dispatchMessage("actionUpdateMenu");
			}
		}
		return FileBasedCacheHelper.removeCache(mContext, "geotab", "auth") ? "1" : "0";
	}

	private LogoutRequest getLogoutRequest() {
		SessionCredentials sessionCredentials = DwManagerHelper.getInstanse().getSessionCredentials();

		// Without stored credentials no request is built, and every DriveWyze step in doWork is
		// skipped.
		if (sessionCredentials == null) return null;

		String powerUnit = sessionCredentials.getPowerUnitNumber();
		String fleet = sessionCredentials.getFleetId();
		String token = sessionCredentials.getToken();
		String sessionId = sessionCredentials.getTokenId();

		return new LogoutRequest(powerUnit, fleet, token, sessionId);
	}
}
