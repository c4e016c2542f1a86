/*
 * Checks Geotab credentials without keeping a session. When no database was given, doWork first
 * takes the database and server URL from the recipient's ELD config. It then sends the
 * authenticate request and reports whether the reply carries a credentials object. The parsed
 * credentials are discarded, so nothing is cached or saved.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.recipients.ELDSettingsModel;
import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateUser extends Operation<Boolean> {
	final JsonHandler<ELDSessionData> mJsonHandler;
	private final GeotabApi mGeotabApi;
	private final String mUsername;
	private final String mPassword;
	private String mDatabase;
	private final String recipientId;

	public AuthenticateUser(Context context, String username, String password, String recipientId, String database) {
		super(context);
		mUsername = username;
		mPassword = password;
		this.recipientId = recipientId;
		mDatabase = database;
		mJsonHandler = new JsonHandler<>();
        mGeotabApi = GeotabApi.getInstance();
	}

	@Override
	protected Boolean doWork() throws JustThrowable {
		String baseUrl = "";
		try {
			// A database supplied by the caller skips the config lookup and leaves baseUrl blank.
			// After a successful lookup mDatabase stays set, so a second doWork on the same
			// instance also skips the lookup.
			if (mDatabase == null || mDatabase.isEmpty()) {
				//get server settings from server
				String response = TransFloApi.getEldConfig(mContext, recipientId);
				JsonHandler<ELDSettingsModel> handler = new JsonHandler<>();
				ELDSettingsModel model = handler.fromJsonString(response, ELDSettingsModel.class);
				if (model != null) {
					baseUrl = model.getUrl();
					mDatabase = model.getDatabaseName();
				}
			}
		}
		catch (JustThrowable e) {
			e.printStackTrace();
			// Any config failure reaches the caller as the localized ELD-settings error, not the
			// original cause.
			throw new JustThrowable(mContext.getString(R.string.error_eld_settings));
		}

		String response = mGeotabApi.setRequestServerPath(baseUrl)
				.authenticate(mContext, mUsername, mPassword, mDatabase);
		try {
			// A reply without "result" or "result.credentials" throws JSONException and becomes
			// JSON_PARSING_ERROR. False is returned only when the credentials object parses to
			// null.
			JSONObject jsonObject = (new JSONObject(response)).getJSONObject("result");
			ELDSessionData credentials = mJsonHandler.fromJsonObject(jsonObject.getJSONObject("credentials"), ELDSessionData.class);
			if (credentials != null) {
				return true;
			}
		}
		catch (JSONException e) {
			throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
		}

		return false;
	}
}
