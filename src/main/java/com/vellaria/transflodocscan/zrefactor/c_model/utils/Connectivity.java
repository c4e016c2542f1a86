package com.vellaria.transflodocscan.zrefactor.c_model.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/***
 * A class to handle connection checks
 */

public class Connectivity {

    public static boolean isConnectedToWifi(Context context){
        return isConnectedToNetwork(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedToMobileData(Context context){
        return isConnectedToNetwork(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Checks if device has a WIFI or mobile data connection
     * @return boolean
     * true if device is connected to WIFI or mobile data, return false otherwise
     */
    public static boolean hasInternet(Context context) {
        // Only the wifi and mobile types are checked, so a device on another network type, such as
        // ethernet, returns false.
        return isConnectedToWifi(context) || isConnectedToMobileData(context);
    }

    private static boolean isConnectedToNetwork(Context context, int networkType){
        boolean connected = false;

        // Get the connectivity manager.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check if there is a connected network of the requested type.
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        for (NetworkInfo current : networks) {
            // Entries in the array can be null, so each one is checked before use.
            if ((current != null) && current.isConnected() &&
                    (current.getType() == networkType)) {
                connected = true;
                break;
            }
        }

        return connected;
    }

    public static boolean isServiceConnected(boolean isWifiConnected, boolean isMobileDataConnected, boolean isWifiUploadOnly){
        // When upload is wifi-only, mobile data alone does not count. For example, wifi false,
        // mobile true and wifiOnly true gives false.
        return (isWifiUploadOnly && isWifiConnected || !isWifiUploadOnly && (isWifiConnected || isMobileDataConnected));
    }

    public static boolean isServiceDisconnected(boolean isWifiConnected, boolean isMobileDataConnected, boolean isWifiUploadOnly){
        // This is the exact negation of isServiceConnected for the same three inputs, so exactly
        // one of the two returns true.
        return (isWifiUploadOnly && !isWifiConnected || !isWifiUploadOnly && !isWifiConnected && !isMobileDataConnected);
    }

}
