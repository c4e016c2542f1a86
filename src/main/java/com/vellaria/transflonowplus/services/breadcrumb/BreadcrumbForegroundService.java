/*
 * Runs breadcrumb tracking as a sticky foreground service, turning each start intent's action into
 * a call on the shared BreadcrumbModel. Every start first posts the foreground notification, then
 * starts, resumes or flushes tracking, and for start and resume re-registers a receiver for
 * location provider changes. The model calls back through onStop when tracking ends, and the
 * service then drops its receiver and stops itself. Session length and intervals arrive as int
 * extras, and a missing intent or action is handled as a resume.
 */
package com.vellaria.transflonowplus.services.breadcrumb;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.receivers.LocationStateReceiver;
import com.vellaria.transflonowplus.ui.gross.loads.states.LoadStateSplit;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;

public class BreadcrumbForegroundService extends Service implements BreadcrumbModel.BreadcrumbServiceListener {

    // TODO can probably make some of these private final
    public static final String START_BREADCRUMB = "startBreadcrumb";
    public static final String RESTART_BREADCRUMB = "restartBreadcrumb";
    public static final String STOP_BREADCRUMB = "stopBreadcrumb";
    public static final String CHECK_BREADCRUMB = "checkBreadcrumb";

    /**
     * Int extra keys read by startBreadcrumbs; a missing extra reads as 0, which the model treats
     * as an incomplete request.
     */
    public static final String TRACK_TAG = "trackLength";
    public static final String COLLECT_TAG = "collect";
    public static final String SYNC_TAG = "sync";

    /**
     * Fixed id, so every showForeground call replaces the same notification instead of adding
     * another.
     */
    private static final int NOTIF_ID = 5410321;

    private BreadcrumbModel breadcrumbModel;
    private LocationStateReceiver locationStateReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The model is a singleton. Later service instances reuse it and become its listener.
        breadcrumbModel = BreadcrumbModel.getInstance(this);
        locationStateReceiver = new LocationStateReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // foreground needs be started immediately
        showForeground();
        // A null intent comes from the system recreating this sticky service, and a null action is
        // handled the same way, so both resume the stored session.
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        if (action == null) {
            action = RESTART_BREADCRUMB;
        }

        TransFloApp.FileLogger.appendBCLog("action: " + action);

        // An action not listed here does nothing beyond the foreground notification already posted
        // above.
        switch (action) {
            case START_BREADCRUMB: {
                startBreadcrumbs(intent);
                break;
            }
            case RESTART_BREADCRUMB:
            case CHECK_BREADCRUMB: {
                restartBreadcrumbs();
                break;
            }
            case STOP_BREADCRUMB: {
                stopBreadcrumbs();
                break;
            }
        }

        // START_STICKY lets the system recreate the service after it is killed, usually with a
        // null intent, which lands on the resume path above.
        return START_STICKY;
    }

    private void restartBreadcrumbs() {
        breadcrumbModel.restartBreadcrumbs();
        // Unregistering first keeps the receiver from being registered twice when start or resume
        // arrives repeatedly; unregister tolerates a receiver that was never registered.
        unregisterLocationReceiver();
        registerLocationReceiver();
    }

    private void startBreadcrumbs(Intent intent) {
        int sessionLength = getExtra(TRACK_TAG, intent);
        int collectInterval = getExtra(COLLECT_TAG, intent);
        int syncInterval = getExtra(SYNC_TAG, intent);
        breadcrumbModel.startBreadcrumbs(sessionLength, collectInterval, syncInterval);
        unregisterLocationReceiver();
        registerLocationReceiver();
    }

    private void stopBreadcrumbs() {
        // flushData uploads stored breadcrumbs and then ends the session whether or not the upload
        // succeeds, which in turn calls onStop here.
        breadcrumbModel.flushData();
    }

    private void registerLocationReceiver() {
        TransFloApp.FileLogger.appendBCLog("[LOCATION STATE] [BFS] registerLocationReceiver");
        if (locationStateReceiver == null) {
            locationStateReceiver = new LocationStateReceiver();
        }
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Both the LocationManager action and the literal provider-changed action are added so
        // either broadcast reaches the receiver.
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        registerReceiver(locationStateReceiver, filter);
    }

    private void unregisterLocationReceiver() {
        TransFloApp.FileLogger.appendBCLog("[LOCATION STATE] [BFS] unregisterLocationReceiver");
        if (locationStateReceiver != null) {
            try {
                unregisterReceiver(locationStateReceiver);
            } catch (IllegalArgumentException ignored) {
                // do nothing, was not registered to begin with
            }
        }
    }

    /**
     * Returns 0 both for a null intent and for a missing extra, so the model sees zero either way.
     */
    private int getExtra(String name, Intent intent) {
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(name, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here as well so the receiver does not outlive the service.
        unregisterLocationReceiver();
        TransFloApp.FileLogger.appendBCLog("destroy!");
    }

    private void showForeground() {
        Notification notification = new NotificationBuilder().createForegroundServiceNotification(this,
                LoadStateSplit.createIntent(BreadcrumbForegroundService.this), "Transflo",
                "Load Tracking Enabled",
                R.drawable.ic_foregound_service,
                NotificationCompat.PRIORITY_LOW);

        startForeground(NOTIF_ID, notification);
    }

    /**
     * Called by the model as the last step of stopBreadcrumbs, after location updates are removed
     * and stored configuration is deleted.
     */
    @Override
    public void onStop() {
        unregisterLocationReceiver();
        stopSelf();
    }
}
