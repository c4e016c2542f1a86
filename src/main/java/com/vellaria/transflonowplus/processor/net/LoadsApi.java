/*
 * Builds and sends the load-related HTTP requests. Each static method picks MethodGet or
 * MethodPost, passes a request body (null for the GET calls) and the path parts, and returns the
 * raw response text from perform(context). Bodies come either from JsonHandler serialization or
 * from a JSONObject built by hand. Any failure surfaces as JustThrowable.
 */
package com.vellaria.transflonowplus.processor.net;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchRequestModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadsApi {
    // Logging Variables
    private static final String TAG = LogUtils.makeLogTag(LoadsApi.class);

    // Path Sufixes
    private static final String SUFX_REPORT = "report";
    private static final String SUFX_LOAD = "load";
    private static final String SUFX_SEARCH = "search";

    private static final String SUFX_LOAD_COLLECTION = "loadCollection";
    private static final String SUFX_WEATHER_STOPS = "weather_stops";
    private static final String SUFX_LOADS = "loads";
    private static final String SUFX_STATIONS = "stations";
    private static final String SUFX_FEATURE = "feature";

    public LoadsApi() {
    }

    public static String getHomePageCounters(Context context, String recipientId) throws JustThrowable {
        Log.d(TAG, "getHomePageCounters");

        // Path parts are passed in this order: report, loads, then the recipient id.
        MethodGet method = new MethodGet(null, SUFX_REPORT, SUFX_LOADS, recipientId);

        return method.perform(context);
    }

    public static String getDeliveryByRecipient(Context context, String recipientId) throws JustThrowable {
        MethodGet method = new MethodGet(null, SUFX_LOAD_COLLECTION, recipientId);

        return method.perform(context);
    }

    public static String getDeliveryById(Context context, long loadId) throws JustThrowable {
        // The numeric load id is turned into text so it can serve as a path part.
        MethodGet method = new MethodGet(null, SUFX_LOADS, String.valueOf(loadId));

        return method.perform(context);
    }

    public static String getTruckstops(Context context, Location location, int divisionId, String truckstopFeature) throws JustThrowable {
        // The body is {"lat":..., "lng":...}, taken from the Location. JSONObject.put rejects NaN
        // or infinite doubles with JSONException. That exception is rethrown as a JustThrowable
        // carrying the localized cannot-create-request message.
        JSONObject positionJson = new JSONObject();
        try {
            positionJson.put("lat", location.getLatitude());
            positionJson.put("lng", location.getLongitude());
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new JustThrowable(context.getString(R.string.error_cannot_create_request));
        }

        // The division id and the feature name are path parts, so the same position body can be
        // sent for different features.
        MethodPost method = new MethodPost(positionJson.toString(), SUFX_STATIONS, String.valueOf(divisionId), SUFX_FEATURE, truckstopFeature);

        return method.perform(context);
    }

    @WorkerThread
    public static String getStopsForWeather(Context context) throws JustThrowable {
        MethodGet method = new MethodGet(null, SUFX_WEATHER_STOPS);

        return method.perform(context);
    }

    @WorkerThread
    public static String searchForLoad(Context context, @NonNull LoadSearchRequestModel loadQuery) throws JustThrowable {
        // The diamond infers Object for T. This still works because toJsonString writes the
        // runtime class of loadQuery.
        String json = new JsonHandler<>().toJsonString(loadQuery);

        MethodPost method = new MethodPost(json, SUFX_LOAD, SUFX_SEARCH);

        return method.perform(context);
    }
}
