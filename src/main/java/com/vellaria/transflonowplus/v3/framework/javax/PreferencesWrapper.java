package com.vellaria.transflonowplus.v3.framework.javax;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflonowplus.TransFloApp;

/**
 * One private preference file of the application, read and written by key. The context a caller
 * gives is the application; the file is opened in the application that runs at each call (on a
 * device the same one), so a wrapper made once, when its owner's class is initialized, follows
 * the current application.
 */
public class PreferencesWrapper {

    private final String name;

    public PreferencesWrapper(Context context, String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return TransFloApp.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}
