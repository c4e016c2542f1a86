/*
 * Fetches the driver's most recent duty status from Geotab, using a logged-out session passed in
 * or else the cached session. doWork sets that session on the API and requests the last duty
 * status. When the fallback is enabled and the reply is an InvalidUserException, it retries after
 * hasInvalidUserError has put the stored password on the session and cleared its session id. Each
 * returned entry becomes a DutyStatusModel; the list is sorted by parsed dateTime and the latest
 * entry is returned.
 */
package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPreviousDutyStatusLogOperation extends GeotabOperation<DutyStatusModel> {
	private final boolean useFallbackSession;
	private final ELDSessionData loggedOutSession;

	private ELDSessionData session;

	public GetPreviousDutyStatusLogOperation(Context context, boolean useFallbackSession, ELDSessionData loggedOutSession) {
		super(context, "cloud_only");
		this.useFallbackSession = useFallbackSession;
		this.loggedOutSession = loggedOutSession;
	}

	/**
	 * Both persistence hooks are empty, so this operation keeps no local copy of its result.
	 */
	@Override
	protected void updatePersisted(DutyStatusModel persistedObject) {

	}

	@Override
	protected DutyStatusModel getPersisted() {
		return null;
	}

	@Override
	public DutyStatusModel doWork() throws JustThrowable {
		// load session
		if (loggedOutSession != null) {
			session = loggedOutSession;
		} else {
			session = getSession();
		}
		// check
		if (session == null) {
			// With neither an explicit nor a cached session there is no login to query with,
			// reported as unauthorized.
			throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
		}

		// otherwise, request
		mGeotabApi.setRequestSession(session);
		// Without a driver id there is nothing to query, so null is returned instead of an error.
		if (TextUtils.isEmpty(session.getDriverId())) {
			return null;
		}

		try {
			String result = mGeotabApi.getLastDutyStatus(mContext, session.getDriverId(), null);
			if (TextUtils.isEmpty(result)) {
				return null;
			}

			// hasInvalidUserError changes the session field itself, so the retry passes that
			// updated session explicitly.
			if (useFallbackSession && hasInvalidUserError(result)) {
				result = mGeotabApi.getLastDutyStatus(mContext, session.getDriverId(), session);
			}

			JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
			if (jsonArray.length() <= 0) {
				return null;
			}

			//iterate through the array to get the latest from all the logs
			List<DutyStatusModel> dutyStatusList = new ArrayList<>();

			// "status" is optional and becomes empty when absent, but a missing "dateTime" throws
			// and becomes JSON_PARSING_ERROR.
			for (int i = 0; i < jsonArray.length(); i++) {
				//Add DutyStatus To List
				dutyStatusList.add(new DutyStatusModel(null,
						jsonArray.getJSONObject(i).optString("status"),
						jsonArray.getJSONObject(i).getString("dateTime"),
						"",
						new ArrayList<>()));

			}

			//sort the dutyList in Ascending order
			Collections.sort(dutyStatusList, new GetPreviousDutyStatusLogOperation.DateTimeComparator());

			// After the ascending sort the last element is the newest: entries at 08:00 and 10:00
			// yield the 10:00 one.
			return dutyStatusList.get(dutyStatusList.size() - 1);

		}
		catch (JSONException je) {
			throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
		}
	}

	private static class DateTimeComparator implements Comparator<DutyStatusModel> {
		@Override
		public int compare(DutyStatusModel fromLog1, DutyStatusModel fromLog2) {
			String dateTime1 = fromLog1.getDateTime();
			String dateTime2 = fromLog2.getDateTime();

			return TimeUtils.getDateTimeFromString(dateTime1).compareTo(TimeUtils.getDateTimeFromString(dateTime2));
		}
	}

	private boolean hasInvalidUserError(String response) throws JSONException {
		JSONObject result =  new JSONObject(response);
		if (result.has("error")) {
			JSONObject error = result.getJSONObject("error");
			// Matches the error's data.type ignoring case. An "error" object without "data" or
			// "type" throws JSONException, which doWork turns into a parsing error.
			if (error.getJSONObject("data").getString("type").toLowerCase().equals("invaliduserexception")) {
				session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
				session.setSessionId(null);

				return true;
			}
		}

		return false;
	}
}
