package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks for the presenters. The library makes one at init with the host's context.
 */
public class NetworkUtil {

    private static Context appContext;

    public NetworkUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Whether the device has a connected network; false before the library is initialised.
     */
    public static boolean isNetworkAvailable() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
