/*
 * Keeps the id/value settings the server sends in one private preferences file and turns them into
 * typed values for the rest of the app. init builds the single instance over the application
 * context and also initialises the scanning module's helper. Every static method after that goes
 * through sInstance, so init must run before any of them. persistBehaviors replaces the whole set
 * under the same lock that the per-key read takes. Scanning and motion getters delegate to the
 * scanning module, the raw getters return stored strings with the Behavior item's default, and the
 * rest parse through getString or getInt with the defaults declared here.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.List;

/**
 * The behaviours the server hands out with the config (id/value pairs), kept as strings in the
 * "tflo_behaviors" preferences file. The scanning module's BehaviorHelper reads the same file and
 * answers the scanning and motion settings; the others are read here. Each getter parses on every
 * call and falls back to its default only when the key is absent.
 */
public class BehaviorHelper {

    /**
     * The file holds only what the last persistBehaviors call wrote, because that call clears it
     * before writing.
     */
    private static final String PREFS_NAME = "tflo_behaviors";


    // Keys
    private static final String MOTION_THRESHOLD_MPH_KEY = "TfmpMotionThresholdMPH";
    private static final String CONFIG_REFRESH_SEC_KEY = "TfmpConfigRefreshSec";
    private static final String HELP_URI_KEY = "HelpURL";
    private static final String TABLET_HELP_URI_KEY = "TabletHelpURL";
    private static final String WEATHER_URL_KEY = "WeatherURL";
    private static final String WEATHER_LOC_URL_KEY = "WeatherLocURL";
    private static final String FORECAST_URL_KEY = "ForecastURL";
    private static final String FORECAST_NEAR_CITY_URL_KEY = "ForecastNearCityURL";
    private static final String GEOTAB_WEB_URL_KEY = "GeoTabWebURL";
    private static final String HOS_KEEP_ALIVE_KEY = "TfmpHOSKeepAlive";
    private static final String HOS_LOCK_SCREEN_FLEETS_KEY = "TfmpHOSLockScreenFleets";
    private static final String HOS_MONITOR_CALLBACK_SEC_KEY = "TfmpHOSMonitorCallbackIntervalSec";
    private static final String VIOLATIONS_NOTIFICATION_TITLE_KEY = "TfmpViolationsNotificationTitle";
    private static final String DEMO_MODE_PASSWORD_KEY = "TfmpDemoModePassword";
    private static final String DRIVEWYZE_ENVIRONMENT_KEY = "DrivewyzeEnvironment";
    private static final String DRIVEWYZE_RESELLER_ID_KEY = "DrivewyzeResellerId";
    private static final String GEOFENCE_ACTIVE_RADIUS_KEY = "TfmpGeofenceActiveRadiusMeters";
    private static final String LOAD_FENCE_INTERVAL_SEC_KEY = "TfmpLoadFenceIntervalSec";
    private static final String EVENT_FENCE_INTERVAL_SEC_KEY = "TfmpEventFenceIntervalSec";
    private static final String SEARCH_LOAD_BLOCK_SEC_KEY = "TfmpSearchLoadBlockTimeSec";
    private static final String TRUCK_STOP_REQUEST_MILES_KEY = "TfmpTruckStopMapRequestMiles";
    private static final String TOD_MARKETING_MESSAGE_KEY = "TfmpTODMarketingMessage";

    // Defaults

    private static final double MOTION_THRESHOLD_MPH_DEFAULT = 5.0;
    /**
     * In seconds: getConfigsRefreshInMillis turns 3600 into 3600 * 1000 = 3,600,000 ms.
     */
    private static final int CONFIG_REFRESH_SEC_DEFAULT = 3600;
    private static final String HELP_URI_DEFAULT = "https://help.example.com/driver/help.html";
    private static final String TABLET_HELP_URI_DEFAULT = "https://help.example.com/driver/tablet-help.html";
    private static final String WEATHER_URL_DEFAULT = "https://weather.example.com/data/2.5/box/city";
    private static final String WEATHER_LOC_URL_DEFAULT = "https://weather.example.com/data/2.5/weather";
    private static final String FORECAST_URL_DEFAULT = "https://weather.example.com/data/2.5/forecast";
    private static final String FORECAST_NEAR_CITY_URL_DEFAULT = "https://weather.example.com/data/2.5/find";
    private static final String GEOTAB_WEB_URL_DEFAULT =
            "https://<path>/<database>/#dashboard?userName=<username>&sessionId=<sessionId>";
    /**
     * In seconds, returned as is by getHosMonitorCallbackIntervalInSeconds.
     */
    private static final int HOS_MONITOR_CALLBACK_SEC_DEFAULT = 60;
    private static final String VIOLATIONS_NOTIFICATION_TITLE_DEFAULT = "Hours of service";
    private static final String DRIVEWYZE_ENVIRONMENT_DEFAULT = "production";
    /**
     * An empty string, not null, is what callers get when the server sends no reseller id.
     */
    private static final String DRIVEWYZE_RESELLER_ID_DEFAULT = "";
    private static final int GEOFENCE_ACTIVE_RADIUS_DEFAULT = 16093;
    private static final int LOAD_FENCE_INTERVAL_SEC_DEFAULT = 60;
    private static final int EVENT_FENCE_INTERVAL_SEC_DEFAULT = 300;
    private static final int SEARCH_LOAD_BLOCK_SEC_DEFAULT = 300;
    private static final int TRUCK_STOP_REQUEST_MILES_DEFAULT = 50;
    private static final String TOD_MARKETING_MESSAGE_DEFAULT =
            "Your fleet can make your documents available here. Ask your fleet about On Demand documents.";

    /**
     * Set once by init and never reset; it stays null until init runs.
     */
    private static BehaviorHelper sInstance;
    /**
     * Opened over the application context, so it stays valid for the whole process.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Shared by persistBehaviors and get, so a read waits until a whole replace has been
     * committed.
     */
    private final Object lock = new Object();

    private BehaviorHelper(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run before any getter; later calls keep the first context.
     */
    public static void init(Context context) {
        // A second call returns here, leaving the instance and the scanning module's helper as the
        // first call set them.
        if (sInstance != null) {
            return;
        }
        // The application context is used so the singleton keeps no activity alive.
        sInstance = new BehaviorHelper(context.getApplicationContext());
        // Runs only on the first call, right after the local instance exists, so both helpers are
        // ready together.
        com.vellaria.transflodocscan.util.BehaviorHelper.init(context.getApplicationContext());
    }

    /**
     * Replaces every stored behaviour with the given list; a null list only clears them.
     */
    public static void persistBehaviors(List<IdValueModel> behaviors) {
        // Throws NullPointerException if init has not run, since sInstance is dereferenced before
        // anything else.
        synchronized (sInstance.lock) {
            // Clearing first means a behaviour missing from the new list reverts to its default
            // instead of keeping its old value.
            SharedPreferences.Editor editor = sInstance.sharedPreferences.edit().clear();
            if (behaviors != null) {
                for (IdValueModel model : behaviors) {
                    // Ids that repeat in the list keep the value of their last occurrence, since
                    // each putString overwrites the earlier one in the editor.
                    editor.putString(model.getId(), model.getValue());
                }
            }
            // commit writes synchronously, so once this returns, the next get sees the new set.
            editor.commit();
        }
    }

    // region scanning and photos

    public static String getViewerUri() {
        // The delegated getters parse and default inside the scanning module's helper, which init
        // pointed at its own preferences.
        return com.vellaria.transflodocscan.util.BehaviorHelper.getViewerUri();
    }

    public static int getGoodFocusThreshold() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getGoodFocusThreshold();
    }

    public static int getBadFocusThreshold() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getBadFocusThreshold();
    }

    public static boolean useFocusThreshold() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.useFocusThreshold();
    }

    public static int getChangeDarkerValueBy() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getChangeDarkerValueBy();
    }

    public static int getDefaultDarkerValue() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getDefaultDarkerValue();
    }

    public static int getMinDarkerValue() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getMinDarkerValue();
    }

    public static int getMaxDarkerValue() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getMaxDarkerValue();
    }

    public static double getPhotoSizeMP() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getPhotoSizeMP();
    }

    public static float getPhotoJpegCompression() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getPhotoJpegCompression();
    }

    /**
     * The values handed to the scanning module as they are stored, with its defaults.
     */
    public static String getPhotoSizeMpRaw() {
        // No parsing: the stored string, or the item's own default, goes to the caller unchanged.
        return getRaw(Behavior.PHOTO_MP);
    }

    public static String getPhotoJpegCompressionRaw() {
        return getRaw(Behavior.PHOTO_JPEG_COMPRESSION);
    }

    public static String getColoredDocSizeMP() {
        return getRaw(Behavior.DOC_COLORED_MP);
    }

    public static String getColoredDocJpegCompression() {
        return getRaw(Behavior.DOC_COLORED_JPEG_COMPRESSION);
    }

    public static String getGrayscaleDocSizeMP() {
        return getRaw(Behavior.DOC_GRAY_MP);
    }

    public static String getGrayScaleDocJpegCompression() {
        return getRaw(Behavior.DOC_GRAY_JPEG_COMPRESSION);
    }

    public static String getMinimumMpThreshold() {
        return getRaw(Behavior.MIN_MP_THRESHOLD);
    }

    public static String getMaximumMpThreshold() {
        return getRaw(Behavior.MAX_MP_THRESHOLD);
    }

    // endregion

    // region motion safeguard

    public static int getMotionTimeoutMillis() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.getMotionTimeoutMillis();
    }

    public static boolean isMotionSafeguardEnabled() {
        return com.vellaria.transflodocscan.util.BehaviorHelper.isMotionSafeguardEnabled();
    }

    /**
     * The speed in miles per hour from which the driving lock shows.
     */
    public static double getMotionThreshold() {
        // A stored value that isn't a number makes Double.valueOf throw NumberFormatException
        // rather than fall back to 5.0.
        String value = sInstance.get(MOTION_THRESHOLD_MPH_KEY);
        return value == null ? MOTION_THRESHOLD_MPH_DEFAULT : Double.valueOf(value);
    }

    // endregion

    // region config, help, weather

    /**
     * The stored value is in seconds.
     */
    public static int getConfigsRefreshInMillis() {
        // A stored "120" gives 120 * 1000 = 120,000 ms; a value above 2,147,483 seconds overflows
        // the int product and wraps.
        return getInt(CONFIG_REFRESH_SEC_KEY, CONFIG_REFRESH_SEC_DEFAULT) * 1000;
    }

    public static String getHelpUri() {
        return getString(HELP_URI_KEY, HELP_URI_DEFAULT);
    }

    public static String getTabletHelpUri() {
        return getString(TABLET_HELP_URI_KEY, TABLET_HELP_URI_DEFAULT);
    }

    /**
     * The weather of the cities in a map box.
     */
    public static String getWeatherUrl() {
        return getString(WEATHER_URL_KEY, WEATHER_URL_DEFAULT);
    }

    /**
     * The weather at a position.
     */
    public static String getWeatherLocUrl() {
        return getString(WEATHER_LOC_URL_KEY, WEATHER_LOC_URL_DEFAULT);
    }

    public static String getForecastUrl() {
        return getString(FORECAST_URL_KEY, FORECAST_URL_DEFAULT);
    }

    public static String getForecastNearCityUrl() {
        return getString(FORECAST_NEAR_CITY_URL_KEY, FORECAST_NEAR_CITY_URL_DEFAULT);
    }

    public static String getDemoModePassword() {
        // Returns null when the server sent no password, so callers must handle null.
        return getString(DEMO_MODE_PASSWORD_KEY, null);
    }

    public static String getDefaultTODMarketingMessage() {
        return getString(TOD_MARKETING_MESSAGE_KEY, TOD_MARKETING_MESSAGE_DEFAULT);
    }

    public static int getDefaultTruckStopMapRequestMiles() {
        return getInt(TRUCK_STOP_REQUEST_MILES_KEY, TRUCK_STOP_REQUEST_MILES_DEFAULT);
    }

    public static int getSearchLoadBlockTimeInSeconds() {
        return getInt(SEARCH_LOAD_BLOCK_SEC_KEY, SEARCH_LOAD_BLOCK_SEC_DEFAULT);
    }

    // endregion

    // region ELD and weigh-station bypass

    /**
     * The ELD web app's address with the placeholders &lt;path&gt;, &lt;database&gt;,
     * &lt;username&gt; and &lt;sessionId&gt;.
     */
    public static String getGeoTabWebUrl() {
        return getString(GEOTAB_WEB_URL_KEY, GEOTAB_WEB_URL_DEFAULT);
    }

    /**
     * "" (never), "all", or the fleet ids whose ELD session is kept alive.
     */
    public static String getHOSKeepAlive() {
        return getString(HOS_KEEP_ALIVE_KEY, "");
    }

    /**
     * Whether the fleet's id is in the comma-separated list of fleets with the HOS lock screen.
     */
    public static boolean doesFleetHaveHOSLockScreen(String recipientId) {
        // With no stored list the empty string splits into one empty entry, which matches no
        // non-empty recipientId.
        String fleets = getString(HOS_LOCK_SCREEN_FLEETS_KEY, "");
        for (String fleet : fleets.split(",")) {
            // Only the stored entries are trimmed, not recipientId: for "12, ABC ,34" and
            // recipientId "abc", the entry "abc" matches ignoring case; a null recipientId never
            // matches.
            if (fleet.trim().equalsIgnoreCase(recipientId)) {
                return true;
            }
        }
        return false;
    }

    public static int getHosMonitorCallbackIntervalInSeconds() {
        return getInt(HOS_MONITOR_CALLBACK_SEC_KEY, HOS_MONITOR_CALLBACK_SEC_DEFAULT);
    }

    public static String getViolationsServiceNotificationTitle() {
        return getString(VIOLATIONS_NOTIFICATION_TITLE_KEY, VIOLATIONS_NOTIFICATION_TITLE_DEFAULT);
    }

    public static String getDrivewyzeEnvironment() {
        return getString(DRIVEWYZE_ENVIRONMENT_KEY, DRIVEWYZE_ENVIRONMENT_DEFAULT);
    }

    public static String getDrivewyzeResellerId() {
        return getString(DRIVEWYZE_RESELLER_ID_KEY, DRIVEWYZE_RESELLER_ID_DEFAULT);
    }

    // endregion

    // region geofences

    /**
     * In meters: only the fences within it are registered.
     */
    public static int getGeofenceActiveRadius() {
        return getInt(GEOFENCE_ACTIVE_RADIUS_KEY, GEOFENCE_ACTIVE_RADIUS_DEFAULT);
    }

    /**
     * Seconds between location updates while load stop fences are watched.
     */
    public static int getLoadFenceInterval() {
        return getInt(LOAD_FENCE_INTERVAL_SEC_KEY, LOAD_FENCE_INTERVAL_SEC_DEFAULT);
    }

    /**
     * Seconds between location updates while only event fences are watched.
     */
    public static int getEventFenceInterval() {
        return getInt(EVENT_FENCE_INTERVAL_SEC_KEY, EVENT_FENCE_INTERVAL_SEC_DEFAULT);
    }

    // endregion

    private static String getString(String key, String defaultValue) {
        String value = sInstance.get(key);
        // Only a missing key gives the default; a stored "" is returned as "".
        return value == null ? defaultValue : value;
    }

    /**
     * A present but non-numeric value throws NumberFormatException rather than falling back.
     */
    private static int getInt(String key, int defaultValue) {
        String value = sInstance.get(key);
        // Surrounding spaces are trimmed before parsing, so " 300 " reads as 300.
        return value == null ? defaultValue : Integer.valueOf(value.trim());
    }

    private static String getRaw(Behavior.Item item) {
        // Both the key and the fallback come from the scanning module's Behavior item, so the two
        // modules share one definition.
        return getString(item.key, item.defaultValue);
    }

    private String get(String key) {
        // Every getter reaches the file through this method and this lock.
        synchronized (lock) {
            // null stands for a missing key; the callers above map it to their defaults.
            return sharedPreferences.getString(key, null);
        }
    }
}
