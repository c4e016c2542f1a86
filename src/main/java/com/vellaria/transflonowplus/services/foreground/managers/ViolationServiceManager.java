/*
 * Runs a minute-by-minute violations check behind a foreground-service notification. A start
 * request first runs the HOS login operation as a login check. If the user is logged in, it shows
 * a syncing notification, checks once, and then reposts a runnable on the handler every 60
 * seconds. Each cycle runs a monitor check only when some recipient has ELD enabled, and it
 * processes DOT violations while still logged in. A logged-out result stops everything and reports
 * the stop to the service listener, while the static running flag is shared by all instances.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.core.app.NotificationCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.ELDViolationsHelper;
import com.vellaria.transflonowplus.eld.geotab.operations.IsLoggedIntoHOSOperation;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.foreground.ServiceManagerListener;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;

public class ViolationServiceManager {

    private static final String TAG = "HOSForeground_Violations";

    /**
     * These codes are passed into the operation and read back from the wrapper's check type, so
     * onNext knows whether to begin the cycle or process violations.
     */
    private static final int LOGIN_CHECK = 1, MONITOR_CHECK = 2;
    /**
     * Static, so a second manager instance also sees a start in progress and skips a second login
     * check.
     */
    private static boolean isRunning;

    private final Context appContext;
    private final NotificationBuilder notificationBuilder;
    private final ServiceManagerListener serviceListener;
    private final ViolationsServiceListener orderListener;
    private final ELDViolationsHelper eldViolationsHelper;

    /**
     * Cleared by stopMonitoring so that a runnable already executing does not post itself again.
     */
    private boolean mStarted = false;
    private final android.os.Handler mHandler;


    public interface ViolationsServiceListener {
        void onViolationsStartFinished();
    }

    public ViolationServiceManager(Context context, NotificationBuilder notificationBuilder, ServiceManagerListener serviceListener, ViolationsServiceListener orderListener) {
        this.appContext = context;
        this.serviceListener = serviceListener;
        this.orderListener = orderListener;
        this.eldViolationsHelper = ELDViolationsHelper.getInstance(context);
        this.notificationBuilder = notificationBuilder;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        this.mHandler = new android.os.Handler();
    }

    public void handleStartAction(String intentAction){
        attemptStartNow(intentAction);
    }

    public void handleNotificationAction(Intent intent, String intentAction){
        updateNotification(intent);
    }

    public void handleStopAction(){
        stop();
    }

    private void attemptStartNow(String intentAction){
        // intentAction must be non-null, because equals is called on it directly.
        boolean isDefaultStart = intentAction.equals("defaultStart");

        if(!isRunning){
            Log.d(TAG, "wasnt running - starting now");
            isRunning = true;
            getHosSessionOp(LOGIN_CHECK, isDefaultStart);
        } else {
            // When the manager is already running, a default start is acknowledged at once so that
            // the caller's start ordering can continue.
            if (isDefaultStart) {
                orderListener.onViolationsStartFinished();
            }
        }
    }

    private void startMonitoringCycle(){
        Log.d(TAG, "showing violation notification sync at start");
        showNotification(R.string.notification_label_syncing);
        manageViolations();
        // The first check runs immediately, then again at 60 s, 120 s and so on.
        scheduleNextMonitorCycle();
    }

    private void scheduleNextMonitorCycle(){
        mStarted = true;
        // 60000 ms is one minute between cycles.
        mHandler.postDelayed(mHosMonitorRunnable, 60000L);
    }

    private void stop() {
        // The flag is reset first so a later start will run the login check again.
        isRunning = false;
        stopMonitoring();
        serviceListener.onStopFinished(HOSForegroundService.ForegroundId.Violations);
    }

    private void stopMonitoring() {
        mStarted = false;
        mHandler.removeCallbacks(mHosMonitorRunnable);
    }

    /**
     * The runnable checks first and reposts itself only while mStarted is set, so after
     * stopMonitoring no further cycle is queued.
     */
    private final Runnable mHosMonitorRunnable = () -> {
        manageViolations();
        if (mStarted) {
            scheduleNextMonitorCycle();
        }
    };

    private void showNotification(int resId) {
        serviceListener.updateNotification(
                createNotification(appContext.getString(resId)),
                HOSForegroundService.ForegroundId.Violations);
    }

    private void updateNotification(Intent intent) {
        if (intent == null) return;

        // The "resId" extra holds the display text itself and is used directly as the notification
        // content.
        String resIdString = intent.getStringExtra("resId");
        if (resIdString != null){
            serviceListener.updateNotification(
                    createNotification(resIdString),
                    HOSForegroundService.ForegroundId.Violations);
        }
    }

    private Notification createNotification(String resIdString){
        // Tapping the notification opens the web activity.
        Intent notificationIntent = new Intent(appContext, GTWebActivity.class);

        String title = BehaviorHelper.getViolationsServiceNotificationTitle();
        return notificationBuilder.createForegroundServiceNotification(
                appContext,
                notificationIntent,
                title,
                resIdString,
                R.drawable.ic_foregound_service,
                NotificationCompat.PRIORITY_LOW);
    }

    private void manageViolations(){
        // When there is no user helper or no ELD recipient, the check is skipped, but the cycle
        // still reschedules.
        if(Chest.getUserHelper(appContext) != null && Chest.getUserHelper(appContext).isThereAnyRecipientsWithELDEnabled()) {
            getHosSessionOp(MONITOR_CHECK, false);
        }
    }

    private void processViolations(){
        Log.d(TAG, "checking for violations");
        eldViolationsHelper.processDOTViolations();
    }

    private void getHosSessionOp(int checkType, boolean isStart){
        new Processor<HOSLoggedInWrapper>().performOperation(Processor.getId(), new IsLoggedIntoHOSOperation(appContext, checkType, isStart), new SimpleObserver<HOSLoggedInWrapper>() {
            @Override
            public void onNext(HOSLoggedInWrapper o) {
                Log.d(TAG, "is Logged in: " + o.isLoggedIn());
                if (o.isLoggedIn()) {
                    switch (o.getCheckType()) {
                        case LOGIN_CHECK:
                            startMonitoringCycle();
                            break;
                        case MONITOR_CHECK:
                            processViolations();
                            break;
                    }
                } else {
                    // Being logged out on either check type ends monitoring and notifies the
                    // service listener.
                    stop();
                }

                // This is set only by a default start, so the order listener hears back once that
                // start's check resolves.
                if (o.isStart()) {
                    orderListener.onViolationsStartFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a failed login check clears the running flag so a later start can retry,
                // while a failed monitor check leaves the cycle scheduled.
                if (checkType == LOGIN_CHECK) {
                    isRunning = false;
                }
                // This uses the captured argument because no wrapper is available on error.
                if (isStart) {
                    orderListener.onViolationsStartFinished();
                }
            }
        });
    }
}
