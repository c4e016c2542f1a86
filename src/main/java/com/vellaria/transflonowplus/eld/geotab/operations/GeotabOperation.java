/*
 * Base for Geotab operations that holds the shared API singleton and DOT store and manages the
 * login session cached in the "geotab"/"auth" file. getSession reads and parses that file and
 * deletes it once isExpired finds it older than the live period. saveSession writes the file.
 * validateCurrentSession asks Geotab for the session's user and deletes the cache when the reply
 * is an InvalidUserException error. Subclasses combine these, for example reading with getSession,
 * checking with validateCurrentSession and storing a fresh login with saveSession.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStoreImpl;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeotabOperation<T> extends CachedOperation<T> {
	protected final GeotabApi mGeotabApi;
	final protected DOTStore dotStore;

	private static final String TAG = "GeotabOperation";

	/**
	 * Hours a cached session is trusted, counted back from now and compared with the session's
	 * stored timestamp.
	 */
	private static final int SESSION_LIVE_PERIOD = 312;

	public GeotabOperation(Context context, String preferredSource) {
		super(context, preferredSource);
		dotStore = new DOTStoreImpl(context.getSharedPreferences("tfn_release", Context.MODE_PRIVATE), "");
		mGeotabApi = GeotabApi.getInstance();
	}

	protected ELDSessionData getSession() {
		ELDSessionData session = null;
		try {
			String cachedResponse = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");
			if (!TextUtils.isEmpty(cachedResponse)) {
				JsonHandler<ELDSessionData> handler = new JsonHandler<>();
				session = handler.fromJsonString(cachedResponse, ELDSessionData.class);
				// A null parse result also counts as expired, so an unparseable file is deleted
				// too. Any exception while reading yields null without deleting the file.
				if (isExpired(session)) {
					Log.d(TAG, "getSession: Expired session in file. Removing it.");
					removeSessionCache();
					session = null;
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Exception thrown in getSession", e);
			session = null;
		}
		return session;
	}

	/**
	 * Saves made through the same instance are serialized. A serialization or write failure is
	 * only logged, so the caller gets no sign that nothing was saved.
	 */
	protected synchronized void saveSession(ELDSessionData session) {
		try {
			JsonHandler<ELDSessionData> handler = new JsonHandler<>();
			FileBasedCacheHelper.saveCache(mContext, "geotab", "auth", handler.toJsonString(session));
		}
		catch (Exception e) {
			Log.e(TAG, "Exception thrown in saveSession", e);
		}
	}

	protected boolean validateCurrentSession(ELDSessionData session) throws JustThrowable {
		boolean validSession = true;

		try {
			// Execute session validation request to Geotab
			String response = mGeotabApi.setRequestSession(session)
					.getUser(mContext);

			JSONObject result = new JSONObject(response);

			// An InvalidUserException error deletes the cached session. Otherwise the first
			// returned user's id must match the session's driver id, compared ignoring case.
			if (checkForSessionError(result)) {
				TransFloApp.FileLogger.appendDOTDialLog("baseOP: invalid session - delete!");
				removeSessionCache();
				validSession = false;
			} else {
				String idFromSession = result.getJSONArray("result").getJSONObject(0).getString("id");
				if (TextUtils.isEmpty(idFromSession) || !idFromSession.equalsIgnoreCase(session.getDriverId())) {
					validSession = false;
				}
			}
		} catch (JSONException je) {
			// When the reply cannot be parsed, only a warning is logged and validSession stays
			// true.
			com.vellaria.transflonowplus.util.Log.w(TAG, "validateCurrentSession: Invalid driver information /" + je.getMessage());
		}

		return validSession;
	}

	protected void removeSessionCache() {
		FileBasedCacheHelper.removeCache(mContext, "geotab", "auth");
	}

	protected boolean checkForSessionError(JSONObject response) {
		// A reply without an "error" object makes getJSONObject throw; that is caught and logged,
		// so the reply counts as no session error. Only the name of the first listed error is
		// checked.
		if (response == null) return false;
		try {
			JSONObject errorObject = response.getJSONObject("error");
			if (errorObject != null && errorObject.getJSONArray("errors").getJSONObject(0).getString("name").equals("InvalidUserException")) {
				return true;
			}
		} catch (JSONException e) {
			Log.e(TAG, "Exception thrown in checkForSessionError", e);
		}

		return false;
	}
	/**
	 * 312 hours is 13 days.
	 *
	 * @param sessionModel Session Details
	 * @return Returns whether this session is still valid or expired
	 */
	public static boolean isExpired(ELDSessionData sessionModel) {
		Log.d(TAG, "isExpired() called with: sessionModel = [" + sessionModel + "]");
		Calendar cal = Calendar.getInstance();
		// With the 312-hour window, a session stamped 14 days ago falls before the cutoff and is
		// expired, while one stamped 12 days ago is not.
		cal.add(Calendar.HOUR, -SESSION_LIVE_PERIOD);

		return sessionModel == null
				|| sessionModel.getTimestamp().before(cal.getTime());
	}
}
