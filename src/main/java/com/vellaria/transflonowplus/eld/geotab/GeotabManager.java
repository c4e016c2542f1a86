/*
 * Connects the app to the Geotab ELD. It logs users in and out, keeps the current session in
 * memory, builds the web app URL, maps duty-status codes and posts ELD notifications. Asynchronous
 * work runs as operations on three Processor instances, and calls other than refreshUserSession
 * return the operation id. The session, its cache time and the navigation history are static, so
 * every instance shares them. A session counts as fresh for one hour after cacheSession stored it,
 * while GeotabOperation does not report it expired. loginUser and both session getters check for a
 * fresh session before starting any operation.
 */
package com.vellaria.transflonowplus.eld.geotab;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.eld.ELDContract;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.GetPreviousDutyStatusLogOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.RemoveUserSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.Observer;

public class GeotabManager implements ELDContract.HOSManager {

    public final static String REFRESH_URL = "https://%s/drive";
    public final static String GEOTAB_PREVIOUS_SERVER_PATH_KEY = "geotab:previous:server:path";
    public final static String GEOTAB_PREVIOUS_DATABASE_NAME_KEY = "geotab:previous:database:name";
    public final static String GEOTAB_REFRESH_SESSION = "geotab:refresh:session";
    public final static String GEOTAB_REFRESH_WEBAPP = "geotab:refresh:webapp";
    public final static String GEOTAB_REFRESH_WEBAPP_ACTION = "geotab:refresh:webapp_action";
    private final static String GTATAG = "GEOTAB_ANALYSIS_GT_MANA";
    /**
     * Session-warning and status-change notifications share this id, so the newer one replaces the
     * older.
     */
    private static final int ELD_NOTIFICATION_ID = 3456;
    /**
     * Base value only. Each warning uses this plus a running index that starts at 1.
     */
    private static final int WARNING_NOTIFICATION_ID = 3457;
    private static GeotabManager sInstance;
    private final Context mContext;
    private final Processor<String> mApiProcessor;
    private final Processor<ELDSessionData> mLoginProcessor;
    private final Processor<DutyStatusModel> dutyStatusProcessor;
    private final Calendar mCalendar;
    private static ELDSessionData sSession;
    /**
     * Set to now only when a non-null session is cached; until then it holds the class-load time.
     */
    private static Date sCacheAge = new Date();
    private static String sNavigationHistory = null;

    /**
     * Public, so instances besides the singleton can exist, but they all share the static session
     * fields.
     */
    public GeotabManager(Context context) {
        mContext = context;
        mApiProcessor = new Processor<>();
        mLoginProcessor = new Processor<>();
        dutyStatusProcessor = new Processor<>();
        // Reused by isNotExpiredSessionOnMemory, which resets it to the current time before each
        // check.
        mCalendar = Calendar.getInstance();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public long getUserPreviousLog(Observer<DutyStatusModel> observer) {
        long operationId = Processor.getId();
        dutyStatusProcessor.performOperation(operationId, new GetPreviousDutyStatusLogOperation(mContext, false, null), observer);

        return operationId;
    }

    @Override
    public long getUserActiveSessionAsync(Observer<ELDSessionData> observer) {
        long operationId = Processor.getId();

        // A fresh in-memory session goes straight to the observer through onNext alone, and the
        // returned id belongs to no running operation.
        if(isNotExpiredSessionOnMemory(sSession) && observer != null) {
            observer.onNext(sSession);
            return operationId;
        }

        // Otherwise this runs GetUserSessionOperation in "cache_only" mode with no credentials.
        // The observer may be null on this path.
        mLoginProcessor.performOperation(operationId, new GetUserSessionOperation(mContext, "cache_only", null, null, null, null), observer);
        return operationId;
    }

    @Override
    public ELDSessionData getUserActiveSession() {
        // Falls back to the persisted session. A found session is cached, which resets its age,
        // and none clears the memory copy. A JustThrowable returns null and leaves memory as it
        // was.
        if(isNotExpiredSessionOnMemory(sSession)) {
            return sSession;
        }

        GetUserSessionOperation getUserSessionOperation = new GetUserSessionOperation(mContext);
        try {
            ELDSessionData session = getUserSessionOperation.getPersisted();
            if(session != null) {
                cacheSession(session);
            } else {
                clearSessionCache();
            }
        } catch (JustThrowable e) {
            return null;
        }
        return sSession;
    }

    @Override
    public void clearSessionCache() {
        // Clears only sSession; sCacheAge and the stored server path and database keys stay.
        cacheSession(null);
    }

    public long loginUser(String username, String password, Observer<ELDSessionData> observer) {
        long operationId = Processor.getId();

        if(isNotExpiredSessionOnMemory(sSession) && observer != null) {
            //if the session not null and not expired we invoke directly to the observer.
            observer.onNext(sSession);
            return operationId;
        }

        Log.d(GTATAG, "loginUser");
        // Logs in against the cloud with the server path and database that cacheSession stored
        // from the last session.
        GetUserSessionOperation getUserSessionOperation
                = new GetUserSessionOperation(
                        mContext,
                        "cloud_only",
                        username,
                        password,
                        Chest.getString(GEOTAB_PREVIOUS_SERVER_PATH_KEY),
                        Chest.getString(GEOTAB_PREVIOUS_DATABASE_NAME_KEY));
        mLoginProcessor.performOperation(operationId, getUserSessionOperation, observer);

        return operationId;
    }

    public void refreshUserSession(Observer<ELDSessionData> observer) {
        // Nothing runs, and the observer is not called, when the keep-alive setting excludes this
        // user or no auth cache exists.
        if(!shouldSessionRefresh()) {
            return;
        }

        try {
            String jsonAuth = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");
            if(TextUtils.isEmpty(jsonAuth)) {
                return;
            }

            // User name, path, database and co-drivers come from the file cache, and the password
            // comes from Chest.
            ELDSessionData dataAuth = new JsonHandler<ELDSessionData>().fromJsonString(jsonAuth, ELDSessionData.class);
            String password = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);

            mLoginProcessor.performOperation(Processor.getId(),
                new GetUserSessionOperation(
                    mContext,
                    "cloud_only",
                    dataAuth.getUserName(),
                    password,
                    dataAuth.getPath(),
                    dataAuth.getDatabase(),
                    dataAuth.getCoDrivers()),
                observer);
        } catch (Exception e) {
            // Any failure while reading or parsing is only printed, and the observer hears
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public long logoutUser(Observer<String> observer) {
        long operationId = Processor.getId();
        // The memory session is cleared at once, before the remove operation finishes; sCacheAge
        // is left as it is.
        sSession = null;

        mApiProcessor.performOperation(operationId, new RemoveUserSessionOperation(mContext), observer);

        //clean notification
        Intent stopIntent = new Intent(mContext, HOSForegroundService.class);
        stopIntent.setAction("stopViolations");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(stopIntent);
        } else {
            mContext.startService(stopIntent);
        }

        removeELDNotification();
        return operationId;
    }

    /**
     * Observers are kept per id for all processors, so this also unsubscribes login and duty
     * status operations.
     */
    public void removeListener(long operationId) {
        mApiProcessor.unsubscribe(operationId);
    }

    public synchronized void saveNavigationHistory(String navHis) {
        sNavigationHistory = navHis;
    }

    public synchronized String getNavigationHistory() {
        return sNavigationHistory;
    }

    public synchronized void cacheSession(ELDSessionData session) {
        // A null session clears the field and returns before touching the age or Chest. A real
        // session resets the age to now and stores its database and path, which loginUser reads
        // back.
        sSession = session;
        if (session == null) {
            return;
        }
        sCacheAge = new Date();
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, sSession.getDatabase());
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, sSession.getPath());
    }

    public String getBaseLoginUrl() {
        if(sSession == null) {
            return null;
        }

        // Unless the path contains "preview", every "geotab" in it becomes "transfloeld", so path
        // "geotab1" yields "transfloeld1". The four placeholders in the BehaviorHelper template
        // are then filled from the session. With no session the method returns null.
        String originalPath = sSession.getPath();
        String newPath = originalPath;
        if(!originalPath.contains("preview")) {
            newPath = newPath.replace("geotab", "transfloeld");
        }

        return  BehaviorHelper.getGeoTabWebUrl()
                .replace("<path>", newPath)
                .replace("<database>", sSession.getDatabase())
                .replace("<username>", sSession.getUserName())
                .replace("<sessionId>", sSession.getSessionId());
    }

    public String getWebUrl(ELDSessionData eldSessionData, boolean forceCache) {
        // Caches the given session first, so a null argument clears it. The URL is then chosen in
        // this order. Navigation history comes first when forceCache is set, the history is
        // non-empty and it has no "#login". Next comes the stored "gt_cachedUrl" preference if it
        // is non-empty. Last is the base login URL, which is null when no session is cached.
        cacheSession(eldSessionData);
        boolean canUseCache = true;

        Log.d(GTATAG, "navHis: " + sNavigationHistory);

        if(forceCache && !TextUtils.isEmpty(sNavigationHistory)) {
            Log.d(GTATAG, "cached url load attempt: " + sNavigationHistory);
            if (sNavigationHistory.contains("#login")) {
                canUseCache = false;
            }

            if(canUseCache) {
                return sNavigationHistory;
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String urlLoad = prefs.getString("gt_cachedUrl", "");
        Log.d(GTATAG, "load this one: " + urlLoad);
        if(!StringUtils.isEmpty(urlLoad)) {
            return urlLoad;
        }

        Log.d(GTATAG, "building initial login url");
        return getBaseLoginUrl();
    }


    private boolean isNotExpiredSessionOnMemory(ELDSessionData session) {
        // Fresh means not expired by GeotabOperation and cached less than an hour ago. A session
        // cached at 10:00 is fresh at 10:59 but not at 11:01.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.add(Calendar.HOUR, -1);

        return !GeotabOperation.isExpired(session) && sCacheAge.after(mCalendar.getTime());
    }

    /**
     * Maps a Geotab status key to the ELD status code; unknown keys map to 7.
     * @param status - Geotab status key
     * @return - status with eld code
     */
    @Override
    public int getELDStatus(String status) {
        // status must not be null, since a switch on a null String throws. The mapping is wider
        // than getStatusKey: "PC" gives 8, yet getStatusKey(8) returns "".
        switch (status) {
            case "ON":
                return 1;
            case "D":
                return 3;
            case "SB":
                return 2;
            case "OFF":
                return 0;
            case "Exemption16H":
                return 4;
            case "PC":
                return 8;
            case "AdverseWeather":
                return 5;
            case "Connected":
                return 6;
            default:
                return 7;
        }
    }

    private boolean shouldSessionRefresh() {
        // An empty keep-alive setting turns refresh off, and "all" in any letter case turns it on
        // for everyone. Otherwise the email must be confirmed and the active recipient's id must
        // occur in the setting. contains is a substring test, so id "3" matches "12,34" as well.
        String configKeepAlive = BehaviorHelper.getHOSKeepAlive();
        if (TextUtils.isEmpty(configKeepAlive)){
            return false;
        }

        if(configKeepAlive.equalsIgnoreCase("all")){
            return true;
        }

        if(!Chest.RegistrationInfo.isEmailConfirmed()){
            return false;
        }

        RecipientHelper recipientHelper = Chest.getRecipientActived(mContext);
        if(recipientHelper == null){
            return false;
        }

        return configKeepAlive.contains(recipientHelper.getRecipientId());
    }

    @Override
    public void buildSessionWarningNotification() {
        String title = mContext.getString(R.string.eld_notification_sesstion_warning_title);
        String text = mContext.getString(R.string.eld_notification_sesstion_warning_text);
        // Session warnings are posted as important, and status changes are not.
        buildNotification(title, text, true);
    }

    @Override
    public void removeELDNotification() {
        NotificationAlertHelper.removeNotification(mContext, ELD_NOTIFICATION_ID);
    }

    @Override
    public void buildStatusChangeNotification(int status) {
        String title = mContext.getString(R.string.eld_notification_status_change_title);
        String text = mContext.getString(R.string.eld_notification_status_change_text, getStatusName(status));
        buildNotification(title, text, false);
    }

    @Override
    public void buildViolationWarningNotification(HashMap<String, Integer> violations) {
        Intent connectIntent = GTWebActivity.getComponentIntent(mContext);
        PendingIntent connectPendingIntent;
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            connectPendingIntent = PendingIntent.getActivity(mContext, 0, connectIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            connectPendingIntent = PendingIntent.getActivity(mContext, 0, connectIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        // Posts one notification per map entry, with ids 3458, 3459 and so on. HashMap order is
        // unspecified, so which key gets which id can vary. Each count picks the plural form and
        // is also a format argument along with the key. Counts must not be null, since they are
        // unboxed.
        int i = 0;
        for(final String key : violations.keySet()) {
            final Integer quantity = violations.get(key);

            final String text =
                    mContext.getResources()
                            .getQuantityString(R.plurals.hos_warnings_alert, quantity, key, quantity);
            NotificationAlertHelper.showNotification(mContext, WARNING_NOTIFICATION_ID + (++i),
                    "HOS Alert",
                    text,
                    connectPendingIntent, true);
        }
    }

    private void buildNotification(String title, String text, boolean important) {
        Intent statusNotificationIntent = GTWebActivity.getComponentIntent(mContext);
        PendingIntent statusNotificationPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            statusNotificationPendingIntent = PendingIntent.getActivity(mContext, 0, statusNotificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            statusNotificationPendingIntent = PendingIntent.getActivity(mContext, 0, statusNotificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationAlertHelper.showNotification(mContext, ELD_NOTIFICATION_ID, title, text,
                statusNotificationPendingIntent, important);
    }

    /**
     * Created on first use. The first caller's context is kept as given, while ELDViolationsHelper
     * passes the application context.
     */
    public static GeotabManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new GeotabManager(context);
        }

        return sInstance;
    }

    @Override
    public String getStatusKey(int statusCode) {
        // Only codes 0 to 3 have keys, and any other code gives "". So this does not invert
        // getELDStatus for codes 4 to 8.
        switch (statusCode) {
            case 1:
                return "ON";
            case 3:
                return "D";
            case 0:
                return "OFF";
            case 2:
                return "SB";
            default:
                return "";
        }
    }

    @Override
    public String getStatusName(int statusCode) {
        // Codes 0, 1, 2, 3, 8 and 9 have names. Others give "", such as 4 from
        // getELDStatus("Exemption16H").
        switch (statusCode) {
            case 1:
                return "ON DUTY";
            case 3:
                return "DRIVING";
            case 0:
                return "OFF DUTY";
            case 2:
                return "SB";
            case 8:
                return "Personal Conveyance";
            case 9:
                return "Yard Move";
            default:
                return "";
        }
    }
}
