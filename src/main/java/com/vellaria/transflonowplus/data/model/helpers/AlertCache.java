package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.notifications.AlertCacheWrapperObject;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.util.Log;

/**
 * The notifications and chat rooms that push messages have announced and the driver has not seen
 * yet, kept as JSON in a cache file (alerts_cache.json) between pushes.
 */
public class AlertCache {
    private static final String TAG = Log.getNormalizedTag(AlertCache.class);
    private static final String CACHE_FOLDER = "alerts";
    private static final String CACHE_KEY = "cache";

    public static void SaveAlerts(Context context, AlertCacheWrapperObject alerts) {
        FileBasedCacheHelper.saveCache(context, CACHE_FOLDER, CACHE_KEY,
                new JsonHandler<AlertCacheWrapperObject>().toJsonString(alerts));
    }

    /**
     * An empty cache (no notifications, no rooms) when nothing is saved or the file can't be read.
     */
    public static AlertCacheWrapperObject readAlerts(Context context) {
        try {
            String json = FileBasedCacheHelper.getCache(context, CACHE_FOLDER, CACHE_KEY);
            if (json != null && !json.isEmpty()) {
                AlertCacheWrapperObject alerts = new JsonHandler<AlertCacheWrapperObject>()
                        .fromJsonString(json, AlertCacheWrapperObject.class);
                if (alerts != null) {
                    return alerts;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "readAlerts: ", e);
        }
        return new AlertCacheWrapperObject();
    }
}
