/*
 * Gathers the string keys for analytics event properties as constants, so each place that uses a
 * property spells its key the same way.
 */
package com.vellaria.android.analytics;

public class AnalyticsEventPropertyKeys {

    public static final String TYPE = "type";
    public static final String EVENT = "event";
    public static final String ACTION = "action";
    public static final String FLEET_ID = "fleetId";
    public static final String USER_EMAIL = "userEmail";
    public static final String LOCATION = "location";
    public static final String CLIENT_VERSION = "clientVersion";
    public static final String INVOCATION_SOURCE = "invocationSource";
    public static final String FUNCTION_CLASS = "functionClass";
    public static final String OPERATION = "operation";
    public static final String BATTERY_PERCENTAGE = "batteryPercentage";
    /**
     * The name and the string differ: this constant yields the key "isBatteryRestricted", so code
     * that matches sent data must look for that string.
     */
    public static final String IS_BACKGROUND_RESTRICTED = "isBatteryRestricted";
    public static final String IS_BATTERY_OPTIMIZED = "isBatteryOptimized";
    public static final String IS_WIFI_BACKGROUND_RESTRICTED = "isWifiBackgroundRestricted";
    public static final String HAS_PERMISSION_FINE_LOCATION = "hasPermissionFineLocation";
    public static final String IS_GPS_PROVIDER_ENABLED = "isGpsProviderEnabled";
    public static final String DEVICE_OS_VERSION = "deviceOsVersion";
    public static final String SINGLE_VALUE= "singleValue";
    /**
     * The two GPS keys begin with a capital letter, unlike the other keys; string keys are
     * case-sensitive, so a receiver must match them exactly.
     */
    public static final String GPS_LONGITUDE = "GpsLongitude";
    public static final String GPS_LATITUDE = "GpsLatitude";
    public static final String BADGE_STATE= "badgeState";
    public static final String TITLE= "title";
}
