/*
 * Persists string and long settings in a private SharedPreferences file named "sp_dsl". Typed
 * getters take defaults, and two fixed-key shortcuts read the user email and the last queue sync
 * time.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;

public class CoreSettingsImpl implements CoreSettings {

    private SharedPreferences sp;

    public CoreSettingsImpl(Context context) {
        sp = context.getSharedPreferences("sp_dsl", Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void set(String key, String value) {
        // commit() writes synchronously before returning, so a get right after set sees the value;
        // its success flag is ignored.
        sp.edit().putString(key, value).commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void set(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    @Override
    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    public String get(String key) {
        // A missing key reads as the empty string.
        return get(key, "");
    }

    @Override
    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clear() {
        sp.edit().clear().commit();
    }

    @Override
    public String getEmail() {
        return get("user.email");
    }

    @Override
    public long getLastQueueSyncTime() {
        // Returns 0 until a sync time has been stored under this key.
        return get("queue.sync.timestamp", 0L);
    }
}
