package com.vellaria.transflonowplus.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracking module's own preferences file ("cloud_logisticsrelease"): the tracking state and
 * the last persisted location. Its keys carry the cloud logistics authority.
 */
public class CloudLogisticsChest {

    private static CloudLogisticsChest sInstance;

    private final SharedPreferences mPrefs;

    private CloudLogisticsChest(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /**
     * Runs once in TransFloApp.onCreate; later calls keep the first file.
     */
    public static synchronized void init(Context context, String prefsName) {
        if (sInstance == null) {
            sInstance = new CloudLogisticsChest(
                    context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE));
        }
    }

    public static CloudLogisticsChest getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CloudLogisticsChest.init has not run");
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }
}
