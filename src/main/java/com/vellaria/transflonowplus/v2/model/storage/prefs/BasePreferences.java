/*
 * Gives subclasses typed access to SharedPreferences that tolerates a null store: setters then do
 * nothing and getters return the given default. Each setter opens its own editor and calls apply,
 * which updates memory at once and writes to disk in the background, so each call is a separate
 * commit. authority is kept for subclasses and is not read here.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs;

import android.content.SharedPreferences;

public class BasePreferences {
    private final SharedPreferences sharedPreferences;
    /**
     * Not referenced within this class.
     */
    public static final String PREF_NAME = "tfn_release";

    protected final String authority;

    public BasePreferences(SharedPreferences sharedPreferences, String authority) {
        this.sharedPreferences = sharedPreferences;
        this.authority = authority;
    }

    protected void setString(String key, String value) {
        if (sharedPreferences != null) {
            // The new value is readable at once through the getters, even before the disk write
            // has finished.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    protected void setBoolean(String key, boolean value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    protected void setInt(String key, int value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    protected void setFloat(String key, float value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putFloat(key, value).apply();
        }
    }

    protected void setLong(String key, long value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    protected String getString(String key, String defaultValue) {
        // As in SharedPreferences, reading a key that holds another type throws ClassCastException
        // rather than returning the default.
        return sharedPreferences != null ? sharedPreferences.getString(key, defaultValue) : defaultValue;
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, defaultValue) : defaultValue;
    }

    protected int getInt(String key, int defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getInt(key, defaultValue) : defaultValue;
    }

    protected float getFloat(String key, float defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getFloat(key, defaultValue) : defaultValue;
    }

    protected long getLong(String key, long defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getLong(key, defaultValue) : defaultValue;
    }
}
