package com.vellaria.transflonowplus.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.BuildConfig;
import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's settings store: static access to the "tfn_release" shared preferences (the same file
 * the v2 stores read), with the registered user and the active fleet (recipient) kept in memory
 * once restored. Keys that belong to the registration are prefixed with the app's authority, as
 * the v2 stores build them ({@code authority + "::registered_email"}).
 */
public class Chest {

    private static final String AUTHORITY = FlavorConstants.TRANSFLO_PROVIDER_AUTHORITY;

    private static Context sContext;
    private static SharedPreferences sPrefs;

    // The restored user and the resolved active fleet; both are rebuilt by RefreshUserConfig.
    private static UserHelper sUserHelper;
    private static boolean sUserLoaded;
    private static RecipientHelper sRecipientActived;
    private static RecipientHelper sLastAddedRecipient;

    private static final String REMOTE_LOGGING = AUTHORITY + "::remote_logging";
    private static final String APP_LOCKED = AUTHORITY + "::app_locked";
    private static final String APP_LOCKED_MSG = AUTHORITY + "::app_locked_message";
    private static final String LAST_LATITUDE = AUTHORITY + "::last_known_latitude";
    private static final String LAST_LONGITUDE = AUTHORITY + "::last_known_longitude";
    private static final String LAST_LOCATION_TIME = AUTHORITY + "::last_known_location_time";
    private static final String BREADCRUMB_LATITUDE = AUTHORITY + "::breadcrumb_latitude";
    private static final String BREADCRUMB_LONGITUDE = AUTHORITY + "::breadcrumb_longitude";
    private static final String BREADCRUMB_TIME = AUTHORITY + "::breadcrumb_time";
    private static final String CURRENT_LOAD = AUTHORITY + "::current_load";
    private static final String ENCRYPTION_KEY = AUTHORITY + "::encryption_key";
    /**
     * Latitude and longitude never reach 360, so it marks "no location known".
     */
    private static final float NO_COORDINATE = 360f;

    /**
     * Opens the preferences file; runs first in TransFloApp.onCreate.
     */
    public static synchronized void init(Context context, String prefsName) {
        sContext = context.getApplicationContext();
        sPrefs = sContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sUserHelper = null;
        sUserLoaded = false;
        sRecipientActived = null;
    }

    public static String getAuthority() {
        return AUTHORITY;
    }

    // region plain values

    public static boolean contains(String key) {
        return sPrefs.contains(key);
    }

    public static void delete(String key) {
        sPrefs.edit().remove(key).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sPrefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return sPrefs.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sPrefs.edit().putLong(key, value).apply();
    }

    /**
     * The list is kept as a JSON array of strings; a missing or unreadable entry gives the default.
     */
    public static List<String> getListString(String key, List<String> defaultValue) {
        String json = sPrefs.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static void putListString(String key, List<String> list) {
        putString(key, list == null ? null : new JSONArray(list).toString());
    }

    /**
     * Stores the value encrypted with AES-GCM under a key made on first use.
     */
    public static void putEncryptedString(String key, String value) {
        if (value == null) {
            delete(key);
            return;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getEncryptionKey(), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            putString(key, Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException("Can't encrypt the value of " + key, e);
        }
    }

    /**
     * Gives the default when nothing is stored or the stored value can't be decrypted.
     */
    public static String getEncryptedString(String key, String defaultValue) {
        String stored = getString(key, null);
        if (stored == null || stored.indexOf(':') < 0) {
            return defaultValue;
        }
        try {
            byte[] iv = Base64.decode(stored.substring(0, stored.indexOf(':')), Base64.NO_WRAP);
            byte[] encrypted = Base64.decode(stored.substring(stored.indexOf(':') + 1), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getEncryptionKey(), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static synchronized SecretKeySpec getEncryptionKey() {
        String encoded = getString(ENCRYPTION_KEY, null);
        byte[] key;
        if (encoded == null) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            sPrefs.edit().putString(ENCRYPTION_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(encoded, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static void registerOnSharedPrefsChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPrefsChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // endregion

    // region user and fleets

    /**
     * The registered user with its fleets and their configuration, restored on first use; null
     * before a registration was cached and its fleets' config saved (the screens reading it take
     * each fleet's features, menu and dials as given).
     */
    public static synchronized UserHelper getUserHelper(Context context) {
        if (!sUserLoaded) {
            RefreshUserConfig(context);
        }
        return sUserHelper;
    }

    /**
     * Rebuilds the user from the cached registration and fleets and merges the saved config into
     * it; no user while no config was saved. The active fleet is resolved again on its next read.
     */
    public static synchronized void RefreshUserConfig(Context context) {
        UserHelper userHelper = ProviderHelper.getInstance(context).restoreUser();
        boolean configured = context.getFileStreamPath(ConfigHelper.CONFIG_PATH).exists();
        if (userHelper != null && configured) {
            ConfigHelper.applyConfig(ConfigHelper.readConfig(context), userHelper);
        }
        sUserHelper = configured ? userHelper : null;
        sUserLoaded = true;
        sRecipientActived = null;
    }

    /**
     * The fleet the driver works with: the one stored as DIVISION_ID_ACTIVED, else the fleet the
     * driver registered with, else the first. Null without a user or fleets.
     */
    public static synchronized RecipientHelper getRecipientActived(Context context) {
        if (sRecipientActived != null) {
            return sRecipientActived;
        }
        UserHelper userHelper = getUserHelper(context);
        if (userHelper == null || userHelper.getRecipientsCount() == 0) {
            return null;
        }
        RecipientHelper recipient = userHelper.getRecipient(getString(RegistrationInfo.DIVISION_ID_ACTIVED));
        if (recipient == null) {
            recipient = userHelper.getRecipient(RegistrationInfo.getRecipientId());
        }
        if (recipient == null) {
            recipient = userHelper.getRecipients().get(0);
        }
        putString(RegistrationInfo.DIVISION_ID_ACTIVED, recipient.getRecipientId());
        sRecipientActived = recipient;
        return recipient;
    }

    /**
     * Sets the active fleet in memory (callers store its id under DIVISION_ID_ACTIVED); null makes
     * the next read resolve it again.
     */
    public static synchronized void setRecipientActived(RecipientHelper recipient) {
        sRecipientActived = recipient;
    }

    /**
     * The fleet the driver registered with, among the user's fleets.
     */
    public static RecipientHelper getRegistrationRecipient() {
        UserHelper userHelper = getUserHelper(sContext);
        return userHelper == null ? null : userHelper.getRecipient(RegistrationInfo.getRecipientId());
    }

    public static synchronized RecipientHelper getLastAddedRecipient() {
        return sLastAddedRecipient;
    }

    public static synchronized void setLastAddedRecipient(RecipientHelper recipient) {
        sLastAddedRecipient = recipient;
    }

    /**
     * Keeps the load last opened, as JSON; null clears it.
     */
    public static void setCurrentLoad(LoadFullModel load) {
        putString(CURRENT_LOAD, load == null ? null : new JsonHandler<LoadFullModel>().toJsonString(load));
    }

    // endregion

    // region location

    public static void putLastKnowLocation(Location location) {
        if (location == null) {
            return;
        }
        sPrefs.edit()
                .putFloat(LAST_LATITUDE, (float) location.getLatitude())
                .putFloat(LAST_LONGITUDE, (float) location.getLongitude())
                .putLong(LAST_LOCATION_TIME, location.getTime())
                .apply();
    }

    /**
     * Null when no location was stored; the fix keeps the time it was taken (maps use it only while fresh).
     */
    public static Location getLastKnowLocation() {
        float latitude = getLastKnownLatitude();
        float longitude = getLastKnownLongitude();
        if (latitude == NO_COORDINATE || longitude == NO_COORDINATE) {
            return null;
        }
        Location location = new Location("chest");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(sPrefs.getLong(LAST_LOCATION_TIME, 0));
        return location;
    }

    /**
     * (360, 360) when no location was stored.
     */
    public static LatLng getLastKnowLatLng() {
        return new LatLng(getLastKnownLatitude(), getLastKnownLongitude());
    }

    /**
     * 360 when no location was stored.
     */
    public static float getLastKnownLatitude() {
        return sPrefs.getFloat(LAST_LATITUDE, NO_COORDINATE);
    }

    public static float getLastKnownLongitude() {
        return sPrefs.getFloat(LAST_LONGITUDE, NO_COORDINATE);
    }

    /**
     * The last location handed to the breadcrumbs, with its time.
     */
    public static void putBreadCrumbLocation(Location location) {
        if (location == null) {
            return;
        }
        sPrefs.edit()
                .putFloat(BREADCRUMB_LATITUDE, (float) location.getLatitude())
                .putFloat(BREADCRUMB_LONGITUDE, (float) location.getLongitude())
                .putLong(BREADCRUMB_TIME, location.getTime())
                .apply();
    }

    // endregion

    // region logging and locks

    public static boolean getRemoteLogging() {
        return sPrefs != null && sPrefs.getBoolean(REMOTE_LOGGING, false);
    }

    public static void setRemoteLogging(boolean enabled) {
        putBoolean(REMOTE_LOGGING, enabled);
    }

    /**
     * The lock the fleet sets remotely (an app-lock notification).
     */
    public static boolean isAppLocked() {
        return getBoolean(APP_LOCKED, false);
    }

    public static void setAppLocked(boolean locked) {
        putBoolean(APP_LOCKED, locked);
    }

    public static String getAppLockedMsg() {
        return getString(APP_LOCKED_MSG, "");
    }

    public static void setmAppLockedMsg(String message) {
        putString(APP_LOCKED_MSG, message);
    }

    // endregion

    /**
     * Keys shared with the v2 stores.
     */
    public static class Constants {
        /**
         * Set when the driver locks the app from the profile (UserStoreImpl.enableAppLock).
         */
        public static final String APP_LOCKED_BY_USER = AUTHORITY + "::app_locked_user";
    }

    /**
     * The registration: the driver's details, the fleet registered with, the server's token and the
     * push token.
     */
    public static class RegistrationInfo {
        // Read by UserStoreImpl and LaunchActivity under the same names.
        private static final String REGISTRATION_SEND = AUTHORITY + "::registration_was_send";
        private static final String EMAIL_CONFIRMED = AUTHORITY + "::email_was_confirmed";
        private static final String PASSWORD = AUTHORITY + "::registered_password";
        public static final String EMAIL = AUTHORITY + "::registered_email";
        private static final String FIRST_NAME = AUTHORITY + "::registered_first_name";
        private static final String LAST_NAME = AUTHORITY + "::registered_last_name";
        private static final String PHONE = AUTHORITY + "::registered_phone";

        private static final String USER_CACHED = AUTHORITY + "::registered_user";
        private static final String DRIVER_TOKEN = AUTHORITY + "::registered_driver_token";
        private static final String RECIPIENT_ID = AUTHORITY + "::registered_recipient_id";
        private static final String INSTANCE_ID = AUTHORITY + "::instance_id";
        private static final String FCM_TOKEN = AUTHORITY + "::fcm_token";
        private static final String FCM_TOKEN_REGISTERED = AUTHORITY + "::fcm_token_registered";
        private static final String INCAB_REGISTERED = AUTHORITY + "::incab_registered";
        private static final String RE_REG_EVENT_FINISHED = AUTHORITY + "::re_registration_event_finished";
        private static final String LAST_CONFIG_REFRESH = AUTHORITY + "::last_config_refresh_value";
        private static final String LAST_VALIDATION_CHECK = AUTHORITY + "::last_validation_check";

        public static final String DIVISION_ID_ACTIVED = AUTHORITY + "::division_id_actived";
        public static final String IS_VALID_DRIVER_FOR_DIVISION_ACTIVED = AUTHORITY + "::is_valid_driver_for_division_actived";
        public static final String MIGRATED_RECIPIENT_ID_LIST = AUTHORITY + "::migrated_recipient_id_list";
        public static final String LAST_REMEMBERED_RECIPIENT_ID = AUTHORITY + "::last_remembered_recipient_id";
        public static final String LAST_REMEMBERED_DRIVER_ID = AUTHORITY + "::last_remembered_driver_id";
        public static final String MAP_TYPE = AUTHORITY + "::map_type";
        public static final String GT_EMAIL = AUTHORITY + "::gt_email";
        public static final String GT_PASSWORD = AUTHORITY + "::gt_password";
        public static final String GT_SAVE_LOGIN_FLAG = AUTHORITY + "::gt_save_login";
        public static final String ELD_RESET = AUTHORITY + "::eld_reset";

        /**
         * The token the scanning module's BaseApiService pairs with the email before a registration
         * has given the device its own.
         */
        private static final String DEFAULT_AUTH_TOKEN = "YOUR_DEFAULT_AUTH_TOKEN";

        /**
         * Stores the driver's details; the user in memory (see getUserHelper) takes them and keeps
         * its fleets with their config.
         */
        public static void cacheUser(UserHelper userHelper) {
            sPrefs.edit()
                    .putBoolean(USER_CACHED, true)
                    .putString(FIRST_NAME, userHelper.getFirstName())
                    .putString(LAST_NAME, userHelper.getLastName())
                    .putString(EMAIL, userHelper.getEmail())
                    .putString(PHONE, userHelper.getPhone())
                    .putString(DRIVER_TOKEN, userHelper.getDriverToken())
                    .apply();
            synchronized (Chest.class) {
                if (sUserHelper != null && sUserHelper != userHelper) {
                    sUserHelper.setFirstName(userHelper.getFirstName()).setLastName(userHelper.getLastName())
                            .setEmail(userHelper.getEmail()).setPhone(userHelper.getPhone());
                    sUserHelper.setDriverToken(userHelper.getDriverToken());
                }
                sRecipientActived = null;
            }
        }

        /**
         * The driver's details without fleets; null when no user was cached.
         */
        public static UserHelper restoreUser() {
            if (!sPrefs.getBoolean(USER_CACHED, false)) {
                return null;
            }
            UserHelper userHelper = new UserHelper()
                    .setFirstName(getFirstName())
                    .setLastName(getLastName())
                    .setEmail(getEmail())
                    .setPhone(getPhone());
            userHelper.setDriverToken(getDriverToken());
            userHelper.setGtEmail(sPrefs.getString(GT_EMAIL, null));
            userHelper.setGtPassword(sPrefs.getString(GT_PASSWORD, null));
            userHelper.setGtSaveLogin(sPrefs.getBoolean(GT_SAVE_LOGIN_FLAG, false));
            return userHelper;
        }

        public static String getFirstName() {
            return sPrefs.getString(FIRST_NAME, null);
        }

        public static String getLastName() {
            return sPrefs.getString(LAST_NAME, null);
        }

        public static String getEmail() {
            return sPrefs.getString(EMAIL, null);
        }

        public static String getPhone() {
            return sPrefs.getString(PHONE, null);
        }

        /**
         * The driver token the driver registered with; "" without one (links fill it in as is).
         */
        public static String getDriverToken() {
            return sPrefs.getString(DRIVER_TOKEN, "");
        }

        public static void setDriverToken(String driverToken) {
            putString(DRIVER_TOKEN, driverToken);
        }

        /**
         * The fleet id the driver registers with; "" before one was chosen.
         */
        public static String getRecipientId() {
            return sPrefs.getString(RECIPIENT_ID, "");
        }

        public static void setRecipientId(String recipientId) {
            putString(RECIPIENT_ID, recipientId);
        }

        /**
         * The authorization token the server returned for the registration.
         */
        public static String getPassword() {
            return sPrefs.getString(PASSWORD, null);
        }

        public static void setPassword(String password) {
            putString(PASSWORD, password);
        }

        /**
         * "Basic " + base64(email:token) with the registration's token.
         */
        public static String getAuthorizationHeader() {
            return basic(getEmail(), getPassword());
        }

        /**
         * "Basic " + base64(email:default token), for the calls made before the registration has a
         * token of its own.
         */
        public static String getBaseAuthorizationHeader() {
            return basic(getEmail(), DEFAULT_AUTH_TOKEN);
        }

        private static String basic(String user, String token) {
            return "Basic " + Base64.encodeToString((user + ":" + token).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        /**
         * This installation's id, made once.
         */
        public static synchronized String getInstanceId() {
            String instanceId = sPrefs.getString(INSTANCE_ID, null);
            if (instanceId == null) {
                instanceId = UUID.randomUUID().toString();
                sPrefs.edit().putString(INSTANCE_ID, instanceId).commit();
            }
            return instanceId;
        }

        public static boolean isRegistrationSend() {
            return sPrefs.getBoolean(REGISTRATION_SEND, false);
        }

        public static void setRegistrationSend(boolean sent) {
            putBoolean(REGISTRATION_SEND, sent);
        }

        public static boolean isEmailConfirmed() {
            return sPrefs.getBoolean(EMAIL_CONFIRMED, false);
        }

        public static void setEmailConfirmed(boolean confirmed) {
            putBoolean(EMAIL_CONFIRMED, confirmed);
        }

        public static boolean isIncabRegistered() {
            return sPrefs.getBoolean(INCAB_REGISTERED, false);
        }

        public static void setIsIncabRegistered(boolean registered) {
            putBoolean(INCAB_REGISTERED, registered);
        }

        public static boolean hasFinishedReRegEvent() {
            return sPrefs.getBoolean(RE_REG_EVENT_FINISHED, false);
        }

        public static void setHasFinishedReRegEvent(boolean finished) {
            putBoolean(RE_REG_EVENT_FINISHED, finished);
        }

        public static String getFcmToken() {
            return sPrefs.getString(FCM_TOKEN, null);
        }

        public static void setFcmToken(String token) {
            putString(FCM_TOKEN, token);
        }

        /**
         * Whether the current push token reached the server.
         */
        public static boolean isFcmRegisteredToken() {
            return sPrefs.getBoolean(FCM_TOKEN_REGISTERED, false);
        }

        public static void setIsFcmRegisteredToken(boolean registered) {
            putBoolean(FCM_TOKEN_REGISTERED, registered);
        }

        /**
         * The config refresh interval the periodic job was last scheduled with; 0 before.
         */
        public static int getLastConfigRefreshValue() {
            return sPrefs.getInt(LAST_CONFIG_REFRESH, 0);
        }

        public static void setLastConfigRefreshValue(int value) {
            putInt(LAST_CONFIG_REFRESH, value);
        }

        /**
         * When the active fleet's driver was last validated; 0 if never.
         */
        public static long getLastValidationCheckTimestamp() {
            return sPrefs.getLong(LAST_VALIDATION_CHECK, 0L);
        }

        /**
         * A GoogleMap map type; normal by default.
         */
        public static int getMapType() {
            return sPrefs.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
        }

        public static void setMapType(int mapType) {
            putInt(MAP_TYPE, mapType);
        }
    }

    /**
     * The servers the app can talk to. Manual is the one the user types (ServerChoosingActivity);
     * the named ones are fixed.
     */
    public static class ServerUris {
        public static final String SELECTED_SERVER_INDEX = AUTHORITY + "::selected_server_index";
        public static final String SELECTED_SERVER_URI = AUTHORITY + "::selected_server_uri";

        public static final String[] SERVER_LABELS = {"Production", "Manual", "Dev", "QA", "Staging"};
        private static final String[] SERVER_URIS = {
                "https://api.example.com",
                null,
                "https://dev.api.example.com",
                "https://qa.api.example.com",
                "https://staging.api.example.com"};
        private static final int PROD_SERVER_INDEX = 0;

        public static String[] getServerUriLabels() {
            return SERVER_LABELS;
        }

        public static int getProdServerIndex() {
            return PROD_SERVER_INDEX;
        }

        /**
         * "server_" and the build type, e.g. "server_release".
         */
        public static String getServerType() {
            return "server_" + BuildConfig.BUILD_TYPE;
        }

        /**
         * Stores the chosen index (into SERVER_LABELS).
         */
        public static void setSelectedServerUri(int index) {
            putInt(SELECTED_SERVER_INDEX, index);
        }

        /**
         * The URI of the server at the index; for Manual the stored one, "" before one was typed.
         */
        public static String getSelectedServerUri(int index) {
            if (SERVER_URIS[index] == null) {
                return getString(SELECTED_SERVER_URI, "");
            }
            return SERVER_URIS[index];
        }

        /**
         * The chosen server's label; the server type while none was chosen.
         */
        public static String getSelectedServerLabel() {
            int index = getInt(SELECTED_SERVER_INDEX, -1);
            if (index < 0 || index >= SERVER_LABELS.length) {
                return getServerType();
            }
            return SERVER_LABELS[index];
        }

        /**
         * The base URI of the app's API on the chosen server, without a trailing slash. While none
         * was chosen a release build uses production, others the first server.
         */
        public static String getServiceUri() {
            int index = getInt(SELECTED_SERVER_INDEX, -1);
            if (index < 0 || index >= SERVER_LABELS.length) {
                index = getServerType().equals("server_release") ? PROD_SERVER_INDEX : 0;
            }
            String uri = getSelectedServerUri(index);
            while (uri.endsWith("/")) {
                uri = uri.substring(0, uri.length() - 1);
            }
            return uri;
        }
    }

    /**
     * The build and the device, as the server's headers and the web links carry them.
     */
    public static class BuildInfo {
        public static String getClientVersion() {
            return BuildConfig.VERSION_NAME;
        }

        /**
         * "android_" + maker_model, spaces as hyphens, lower case (e.g. "android_maker_tab-2").
         */
        public static String getDeviceModel() {
            return ("android_" + Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "-").toLowerCase();
        }

        public static String getDeviceOsVersion() {
            return "android_level." + Build.VERSION.SDK_INT;
        }

        public static boolean isDebugBuild() {
            return "debug".equals(BuildConfig.BUILD_TYPE);
        }

        public static boolean isQaBuild() {
            return "qa".equals(BuildConfig.BUILD_TYPE);
        }

        public static boolean isReleaseBuild() {
            return "release".equals(BuildConfig.BUILD_TYPE);
        }
    }

    /**
     * The app's own options (Settings) and the scan result waiting to be shown.
     */
    public static class Configs {
        public static final String AUTODETECT_BORDERS = AUTHORITY + "::autodetect_borders";
        public static final String CAMERA_FLASH_STATE = AUTHORITY + "::camera_flash_state";
        public static final String SHOW_LOAD_EVENT_MESSAGES = AUTHORITY + "::show_load_event_messages";
        private static final String USE_DEMO_MODE = AUTHORITY + "::use_demo_mode";
        private static final String HAS_ENABLED_DEMO = AUTHORITY + "::has_enabled_demo_mode";
        private static final String LAST_SAVED_SCAN = AUTHORITY + "::last_saved_scan";
        private static final String NOTIFICATION_ID = AUTHORITY + "::notification_id";

        public static boolean getUseDemoMode() {
            return getBoolean(USE_DEMO_MODE, false);
        }

        public static void setUseDemoMode(boolean useDemoMode) {
            putBoolean(USE_DEMO_MODE, useDemoMode);
        }

        /**
         * Whether the demo mode password was once entered.
         */
        public static boolean getHasEnabledDemo() {
            return getBoolean(HAS_ENABLED_DEMO, false);
        }

        public static void setHasEnabledDemoMode(boolean enabled) {
            putBoolean(HAS_ENABLED_DEMO, enabled);
        }

        public static NotificationWrapperModel getLastSavedScan() {
            String json = getString(LAST_SAVED_SCAN, null);
            return json == null ? null
                    : new JsonHandler<NotificationWrapperModel>().fromJsonString(json, NotificationWrapperModel.class);
        }

        /**
         * Null clears it.
         */
        public static void setLastSavedScan(NotificationWrapperModel model) {
            putString(LAST_SAVED_SCAN, model == null
                    ? null : new JsonHandler<NotificationWrapperModel>().toJsonString(model));
        }

        /**
         * A new id for a posted notification each call.
         */
        public static synchronized int getId() {
            int id = getInt(NOTIFICATION_ID, 0) + 1;
            if (id == Integer.MAX_VALUE) {
                id = 1;
            }
            sPrefs.edit().putInt(NOTIFICATION_ID, id).commit();
            return id;
        }
    }

    /**
     * Whether the external database was moved to the internal one, and the fleet validation owed
     * after it.
     */
    public static class Migration {
        // LaunchActivity.doRunMigration reads this key directly.
        private static final String HAS_MIGRATED = "hasMigratedFromExternalToInternal";
        private static final String FORCE_VALIDATION = AUTHORITY + "::force_validation_after_migration";

        public static boolean hasAttemptedMigrationFromExternalToInternal() {
            return getBoolean(HAS_MIGRATED, false);
        }

        public static void setHasAttemptedMigrationFromExternalToInternal(boolean attempted) {
            sPrefs.edit().putBoolean(HAS_MIGRATED, attempted).commit();
        }

        public static boolean shouldForceValidationAfterMigration() {
            return getBoolean(FORCE_VALIDATION, false);
        }

        public static void setForceValidationAfterMigration(boolean force) {
            putBoolean(FORCE_VALIDATION, force);
        }
    }

    /**
     * The weigh-station bypass session: login state, the driver, the vehicle and credentials as JSON.
     */
    public static class DriveWyze {
        // UserStoreImpl.IS_DW_LOGGED_IN_TAG
        private static final String LOGGED_IN = "dw_logged_in";
        private static final String CURRENT_USER = AUTHORITY + "::dw_current_user";
        private static final String CURRENT_VEHICLE = AUTHORITY + "::dw_current_vehicle";
        private static final String CURRENT_FLEET = AUTHORITY + "::dw_current_fleet";
        private static final String SESSION_CREDENTIALS = AUTHORITY + "::dw_session_credentials";
        private static final String ELD_BLOCK = AUTHORITY + "::dw_eld_block";

        public static boolean isLoggedIn() {
            return getBoolean(LOGGED_IN, false);
        }

        public static void setIsLoggedIn(boolean loggedIn) {
            putBoolean(LOGGED_IN, loggedIn);
        }

        public static String getCurrentUserJson() {
            return getString(CURRENT_USER, null);
        }

        public static void setCurrentUser(String userJson) {
            putString(CURRENT_USER, userJson);
        }

        public static String getCurrentVehicleJson() {
            return getString(CURRENT_VEHICLE, null);
        }

        public static void setCurrentVehicle(String vehicleJson) {
            putString(CURRENT_VEHICLE, vehicleJson);
        }

        /**
         * The fleet the session was started for.
         */
        public static void setCurrentFleet(String fleetId) {
            putString(CURRENT_FLEET, fleetId);
        }

        public static String getSessionCredentials() {
            return getString(SESSION_CREDENTIALS, null);
        }

        /**
         * Null clears them.
         */
        public static void saveSessionCredentials(String credentialsJson) {
            putString(SESSION_CREDENTIALS, credentialsJson);
        }

        /**
         * Set while the ELD web app blocks the bypass.
         */
        public static boolean getELDBlock() {
            return getBoolean(ELD_BLOCK, false);
        }

        public static void setELDBlock(boolean block) {
            putBoolean(ELD_BLOCK, block);
        }
    }
}
