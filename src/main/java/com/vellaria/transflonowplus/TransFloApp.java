/*
 * Application subclass that sets up app-wide services once at process start and counts activities
 * for foreground and last-activity checks. onCreate publishes the static instance, resets the
 * counters and registers itself for lifecycle callbacks, then sets up storage, the Dagger
 * component, fonts, helpers, analytics and an RxJava error handler. Only the lifecycle callbacks
 * change the static counters, and those callbacks run on the main thread. The nested FileLogger
 * appends timestamped lines to files in the public Downloads folder, but only while Chest reports
 * remote logging as enabled.
 */
package com.vellaria.transflonowplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.ArrayMap;
import android.view.ViewConfiguration;

import com.drivewyze.AlertActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.CloudLogisticsChest;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.util.dictionary.DictionaryUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.inject.application.DaggerAppComponent;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.TransfloAnalyticsProvider;
import com.vellaria.transflonowplus.v2.view.TypefaceMgr;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

public class TransFloApp extends Application implements Application.ActivityLifecycleCallbacks {
    public static TransFloApp instance;
    private static final String TAG = Log.getNormalizedTag(TransFloApp.class);
    private static int createdActivities = 0;
    private static int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before any other work, so everything called later in onCreate can
        // already reach it.
        instance = this;
        // The counters are reset before callbacks are registered on the next line, so counting
        // starts from zero before the first activity event.
        createdActivities = 0;
        startedActivities = 0;
        registerActivityLifecycleCallbacks(this);
        // fire base device info logging
        FirebaseCrashlytics.getInstance().setCustomKey("device", Build.MANUFACTURER+" - "+ Build.MODEL+" - "+ Build.ID);
        NotificationAlertHelper.createNotificationChannels(this);
        // With BUILD_TYPE "release" the store name is "tfn_release", the same literal later passed
        // to StorageModule. Changing BUILD_TYPE would make the two names differ.
        Chest.init(this, "tfn" + "_" + BuildConfig.BUILD_TYPE);
        CloudLogisticsChest.init(this, "cloud_logisticsrelease");
        BehaviorHelper.init(this);

        // The component is published before fonts, helpers, analytics and Injector are set up, so
        // any of them that read AppComponentProvider during onCreate find it already set.
        AppComponentProvider.setAppComponent(DaggerAppComponent.builder()
                .appModule(new AppModule(this, getPackageName()))
                .storageModule(new StorageModule(this, "tfn_release", Context.MODE_PRIVATE, getString(R.string.config_authority)))
                .repoModule(new RepoModule())
                .build());
        FontUtil.init(getAssets());
        TypefaceMgr.getInstance().setContext(this);
        ProcessorHelper.init(this);
        DictionaryUtils.init(this);

        // hide the permanent menu key flag so the overflow menu is shown
        boolean showStandardMenuButton = false;
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, showStandardMenuButton);
            }
        } catch (Exception ex) {
            Log.e(TAG, "can't add software menu", ex);
        }//catch

        ALKManager.instance.init(this);

        FirebaseApp.initializeApp(this);
        TransfloAnalyticsProvider provider = new TransfloAnalyticsProvider(this);
        Analytics.getInstance(this).addProvider(provider);

        // With a global handler installed, RxJava errors that no subscriber can receive are logged
        // at debug level rather than rethrown to the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            Log.d("RxJava Global Error",throwable.getMessage());
        });

        new Injector();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This count is raised here and lowered in onActivityDestroyed, so it tracks live activity
        // instances; two stacked activities give 2.
        createdActivities++;
        Log.d("ActivityCreate",activity.getLocalClassName() + " : "+ createdActivities);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped. When activity A opens B, B starts before
        // A stops, so the count goes 1 to 2 to 1 and never reaches 0 while a screen is visible.
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities--;
    }


    /**
     * Returns true only when exactly one activity instance is alive; zero, or two or more, gives
     * false.
     */
    public static boolean isLastActivityInStack(){
        if(createdActivities == 1) return true;
        return false;
    }

    public static boolean isAppInForeground() {return startedActivities > 0;}


    /**
     * The event is sent with an empty parameter map.
     */
    private void sendAnalyticsEvent() {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.DRWYZ_ALERT_SHOWN);
        ArrayMap<String, Object> params = new ArrayMap<>();
        Analytics.getInstance(TransFloApp.this).sendEvent(eventCode, params);
    }

    /**
     * The platform calls this default callback only on API 29 and later, so on older devices this
     * private event is never sent.
     */
    @Override
    public void onActivityPostStarted(Activity activity) {
        if(activity instanceof AlertActivity){
            sendAnalyticsEvent();
        }
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Returns the framework's path for the database name without checking whether the file exists
     * or creating it.
     */
    public File getInternalDBPath(String dbName){
        return super.getDatabasePath(dbName);
    }

    public static class FileLogger {

        public static final String GEOFENCE_FILE = "geofence.txt";
        public static final String DW_FILE = "dw.txt";
        public static final String HOS_FILE = "hos.txt";
        public static final String REFRESH_FILE = "configRefresh.txt";
        /**
         * Holds the absolute path of the log file most recently used by makeLog or deleteLogFile.
         */
        public static String FILE_PATH;
        /**
         * makeLog overwrites this from Chest on every call, so a value set from outside lasts only
         * until the next log call.
         */
        public static boolean shouldLog = false;

        public static void appendLoadLog(String log) {
            makeLog(log, "LoadInfo.txt");
        }

        public static void appendWebLog(String log) {
            makeLog(log, "TFMPWebLog.txt");
        }

        public static void appendDOTDialLog(String log) {
            makeLog(log, "DOTDial.txt");
        }

        public static void appendDatabaseLog(String log) {
            makeLog(log, "TFMDatabaseLogs.txt");
        }

        public static void appendHosAvailability(String log){
            makeLog(log, "HosAvailability.txt");
        }

        public static void appendLog(String log) {
        }

        public static void appendDOTMotionLog(String log) {
            makeLog(log, "DOTMotion.txt");
        }

        public static void appendLog(String log, String fileName) {
        }

        public static void appendBCLog(String log) {
            makeLog(log, "BCLog.txt");
        }

        /**
         * Each call reads the remote-logging flag again and creates the file if it is missing. It
         * then opens the file in append mode and writes the timestamp directly followed by the
         * message, with no separator, then a newline. The file is opened and closed on every call,
         * so no handle stays open between calls.
         */
        private static void makeLog(String log, String fileName) {
            shouldLog = Chest.getRemoteLogging();
            if (shouldLog) {
                Log.d("REMOTELOG", log);
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File logFile = new File(path, fileName);
                FILE_PATH = logFile.getAbsolutePath();
                try {
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    //BufferedWriter for performance, true to set append to file flag
                    BufferedWriter buf = null;
                    try {
                        buf = new BufferedWriter(new FileWriter(logFile, true));
                        buf.append(TimeUtils.getCurrentTimeStringWithMilli() + log);
                        buf.newLine();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally flushes the buffered text even if the write failed.
                        // An exception from close is caught by the outer catch.
                        if (buf != null) buf.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Removes only the geofence file; if the file is missing, nothing happens.
         */
        public static void deleteLogFile() {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File logFile = new File(path, GEOFENCE_FILE);
            FILE_PATH = logFile.getAbsolutePath();
            try {
                if (logFile.exists()) {
                    logFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
