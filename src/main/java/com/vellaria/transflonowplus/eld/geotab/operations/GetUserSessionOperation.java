/*
 * Logs a driver into Geotab and manages the resulting session. doWork reads the active recipient's
 * ELD config for the database and server URL, then authenticates. It stamps the returned
 * credentials with login times and a server path, and finds the driver id with a getUser call on
 * the new session. getPersisted offers the cached session instead, checking it with the server
 * when a network is available. updatePersisted attaches co-drivers and writes the session to both
 * the DOT store and the file cache.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.recipients.ELDSettingsModel;
import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.NetUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSessionOperation extends GeotabOperation<ELDSessionData> {
	private static final String TAG = com.vellaria.transflonowplus.util.Log.getNormalizedTag(GetUserSessionOperation.class);

	private final String mUsername;
	private final String mPassword;
	private final String mServer;
	private String mDatabase;

	private final JsonHandler<ELDSessionData> mJsonHandler;

	/**
	 * Attached to each session passed to updatePersisted; it stays empty unless the seven-argument
	 * constructor supplies a list.
	 */
	private List<CoDriver> coDrivers;

	/**
	 * Defaults to the "cache_only" source with no username, password, path or database.
	 */
	public GetUserSessionOperation(Context context) {
		this(context, "cache_only", null, null, null, null);
	}

	public GetUserSessionOperation(Context context, String preferredSource, String username, String password, String path, String database) {
		super(context, preferredSource);
		mUsername = username;
		mPassword = password;

		mServer = path;
		mDatabase = database;
		mJsonHandler = new JsonHandler<>();

		coDrivers = new ArrayList<>();
	}

	public GetUserSessionOperation(Context context, String preferredSource, String username, String password, String path, String database, List<CoDriver> coDrivers) {
		this(context, preferredSource, username, password, path, database);
		this.coDrivers = coDrivers;
	}

	@Override
	protected void updatePersisted(ELDSessionData persistedObject) {
		// Co-drivers are set before either save, so both stores receive them.
		persistedObject.setCoDrivers(coDrivers);
		saveDOTSessionCredentials(persistedObject);
		saveSession(persistedObject);
	}

	@Override
	public ELDSessionData getPersisted() throws JustThrowable {
		ELDSessionData cachedSession = getSession();
		com.vellaria.transflonowplus.util.Log.d("GEOTAB_ANALYSIS_GET_USER_OP", "cachedSession: " + cachedSession);
		boolean useCachedSession;

		// Offline, any unexpired cached session is accepted. Online, it must also pass
		// validateCurrentSession, which may delete the cache.
		if (!NetUtil.isNetworkAvailable(mContext)) {
			useCachedSession = cachedSession != null;
		} else {
			useCachedSession = cachedSession != null && validateCurrentSession(cachedSession);
		}

		return useCachedSession ? cachedSession : null;
	}

	@Override
	protected ELDSessionData doWork() throws JustThrowable {
		String baseUrl = "";
		String currentRecipientId = Chest.getRecipientActived(mContext).getRecipientId();
		try {
			// Reset first, so a failed config call leaves a blank database rather than a value
			// from an earlier run on this instance.
			mDatabase = "";
			String response = TransFloApi.getEldConfig(mContext, currentRecipientId);
			JsonHandler<ELDSettingsModel> handler = new JsonHandler<>();
			ELDSettingsModel model = handler.fromJsonString(response, ELDSettingsModel.class);
			if (model != null) {
				mDatabase = model.getDatabaseName();
				baseUrl = model.getUrl();

				// URLs containing "preview" are kept as they are; in all others every occurrence
				// of "geotab" is replaced with "transfloeld".
				if (baseUrl != null && !baseUrl.contains("preview")) {
					baseUrl = baseUrl.replace("geotab", "transfloeld");
				}
			}
		}
		catch (JustThrowable throwable) {
			com.vellaria.transflonowplus.util.Log.w(TAG, "get eld setting call failed. Defaulting to blank database for login");
			mDatabase = "";
		}

		// Execute authentication request to Geotab
		String response = mGeotabApi.setRequestServerPath(baseUrl)
				.authenticate(mContext, mUsername, mPassword, mDatabase);

		try {
			JSONObject jsonObject = (new JSONObject(response)).getJSONObject("result");
			ELDSessionData credentials = mJsonHandler.fromJsonObject(jsonObject.getJSONObject("credentials"), ELDSessionData.class);
			// The first-login timestamp survives re-logins: it is copied from the DOT store's
			// previous session when present, otherwise set to now like the login timestamp.
			ELDSessionData prevSessionData = dotStore.getELDSessionData();
			if (credentials != null) {
				credentials.setTimestamp(Calendar.getInstance().getTime());
				if (prevSessionData!=null && prevSessionData.getFirstLoginTimestamp() != null) {
					credentials.setFirstLoginTimestamp(prevSessionData.getFirstLoginTimestamp());
					com.vellaria.transflonowplus.util.Log.d(TAG, "Reused TimeStamp for first login");
				}
				else
					credentials.setFirstLoginTimestamp(Calendar.getInstance().getTime());


				// A "ThisServer" reply stores the config URL, which may be blank, as the path. Any
				// other value is stored as given.
				if (!jsonObject.getString("path").equalsIgnoreCase("ThisServer")) {
					credentials.setPath(jsonObject.getString("path"));
				} else {
					credentials.setPath(baseUrl);
				}

				setDriverId(credentials);
			}

			// Recorded even when the credentials came back null.
			Chest.putString("lastUsedFleetTag", currentRecipientId);
			return credentials;
		} catch (JSONException e) {
			throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
		}
	}

	private void setDriverId(ELDSessionData credentials) throws JSONException, JustThrowable {
		String response = mGeotabApi.setRequestSession(credentials)
				.getUser(mContext);

		JSONObject obj = new JSONObject(response);
		JSONArray users = obj.getJSONArray("result");
		// Takes the id of the first user in the reply. An empty result array throws JSONException,
		// ending doWork with JSON_PARSING_ERROR.
		String driverId = users.getJSONObject(0).getString("id");
		credentials.setDriverId(driverId);
	}

	private void saveDOTSessionCredentials(ELDSessionData credentials) {
		ELDSessionData dotSessionCredentials = new ELDSessionData();
		dotSessionCredentials.setDatabase(credentials.getDatabase());
		dotSessionCredentials.setUserName(mUsername);
		dotSessionCredentials.setPassword(mPassword);
		dotSessionCredentials.setSessionId(null);
		dotSessionCredentials.setDriverId(credentials.getDriverId());
		dotSessionCredentials.setTimestamp(credentials.getTimestamp());
		dotSessionCredentials.setFirstLoginTimestamp(credentials.getFirstLoginTimestamp());
		dotSessionCredentials.setPath(credentials.getPath());

		dotStore.saveELDSessionData(credentials);
	}
}
