/*
 * Keeps one process-wide wrapper around a private preferences file that stores integer values.
 * init must run before i(), which otherwise throws IllegalStateException; later init calls keep
 * the first instance and its context.
 */
package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    public static final String KEY_TORCH_STATE = "key.torch.state";
    private SharedPreferences sp;

    private static PrefManager instance;

    private PrefManager(final Context context) {
        sp = context.getSharedPreferences("doc_scan_pref", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
    }

    public static PrefManager i() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Call init(Context context) before usage!!!");
    }

    public void set(String key, int value) {
        // commit() writes synchronously, so set blocks the calling thread until the value is
        // stored.
        sp.edit().putInt(key, value).commit();
    }

    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().commit();
    }
}
