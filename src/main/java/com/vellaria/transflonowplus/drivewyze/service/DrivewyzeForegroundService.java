/*
 * Keeps the Drivewyze drive manager running inside a foreground service that shows a persistent
 * notification. onStartCommand accepts only an intent carrying DW_START_ACTION, or a null intent
 * while Chest.DriveWyze reports a logged-in session. It first enters the foreground, then starts
 * the drive manager through the DwManagerHelper singleton, handing it a weakly referenced property
 * observer. Any rejected intent or thrown exception goes through stop(), which ends the service
 * and removes its notification, and returns START_NOT_STICKY. Success returns START_STICKY, so the
 * system may later recreate the service with a null intent.
 */
package com.vellaria.transflonowplus.drivewyze.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.drivewyze.providers.PropertyChangedObserver;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.lang.ref.WeakReference;

public class DrivewyzeForegroundService extends Service {

    public static final String TAG = Log.getNormalizedTag(DrivewyzeForegroundService.class);

    /**
     * Shared by startForeground, cancel and notify so that all three address one notification;
     * changing it in one place would leave stop() and updateNotification unable to reach the
     * notification shown by startForeground.
     */
    private static final int NOTIF_ID = 323410;

    /**
     * onStartCommand accepts only DW_START_ACTION; an intent carrying DW_STOP_ACTION, like any
     * other action, falls into the branch that stops the service.
     */
    public static final String DW_START_ACTION = "startDrivewyzeAction";
    public static final String DW_STOP_ACTION = "stopDrivewyzeAction";

    /**
     * The drive manager receives this observer only through a WeakReference, so this field is what
     * keeps it reachable while the service lives. It reacts only to the "bypassReady" key and
     * parses both values with Boolean.parseBoolean, which gives false for null or for any text
     * other than "true" in any case.
     */
    private final PropertyChangedObserver propertyChangedObserver = (key, previous, updated) -> {
        if (key.equals("bypassReady")){
            boolean prevBypassReadyState = Boolean.parseBoolean(previous);
            boolean updatedReadyState = Boolean.parseBoolean(updated);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means no client can bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "starting default foreground notification");
        // A START_STICKY service that the system recreates receives a null intent, so this branch
        // decides whether a restart may continue, and it continues only while the Drivewyze
        // session is logged in.
        if (intent == null) {
            if (!Chest.DriveWyze.isLoggedIn()) {
                stop();
                return START_NOT_STICKY;
            } else {
                // Builds a start intent so that a logged-in restart passes the same action check
                // as an explicit start.
                intent = new Intent(DW_START_ACTION);
            }
        }
        String action = intent.getAction();
        // An empty action, or any action other than DW_START_ACTION, stops the service before any
        // notification or drive-manager work happens.
        if (StringUtils.isEmpty(action) || !action.equals(DW_START_ACTION)) {
            stop();
            return START_NOT_STICKY;
        }
        // Enters the foreground before the drive-manager calls, so a failure below still has a
        // notification for stop() to remove.
        startForeground(NOTIF_ID, createNotification(R.string.dw_foreground_message));

        // Failures here are printed, and the service then stops and removes its notification.
        try {
            DwManagerHelper.getInstanse().isBypassReady();

            // The WeakReference alone does not keep the observer alive; the strong reference is
            // the propertyChangedObserver field.
            WeakReference<PropertyChangedObserver> weakUiUpdateObserver = new WeakReference<>(propertyChangedObserver);
            DwManagerHelper.getInstanse().startDriveManager(getApplicationContext(), weakUiUpdateObserver);
        }catch(Exception e) {
            e.printStackTrace();
            stop();
            return START_NOT_STICKY;
        }

        // START_STICKY asks the system to recreate the service after it is killed, and that
        // recreation arrives as the null-intent case handled above.
        return START_STICKY;
    }

    /**
     * stopSelf ends the service, stopForeground(true) drops foreground state together with its
     * notification, and the explicit cancel of NOTIF_ID also clears that notification if it is
     * still shown.
     */
    private void stop() {
        stopSelf();
        stopForeground(true);
        removeNotification();
    }

    /**
     * msg is a string resource id used as the body text; the title and icon are fixed, and tapping
     * the notification opens the home screen built by UIModeRoute.
     */
    private Notification createNotification(int msg) {
        NotificationBuilder notificationBuilder = new NotificationBuilder();

        Intent openUi = new UIModeRoute().createHomeIntent(getApplicationContext());

        return notificationBuilder.createForegroundServiceNotification(getApplicationContext(),
                                                                      openUi,
                                                                      getString(R.string.dw_foreground_title),
                                                                      getString(msg),
                                                                      R.drawable.ic_dw_fore,
                                                                      NotificationCompat.PRIORITY_HIGH);
    }

    /**
     * If the NotificationManager system service is unavailable, the method returns silently and
     * nothing is cancelled.
     */
    private void removeNotification() {
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.cancel(NOTIF_ID);
    }

    /**
     * Rebuilds the notification with the running-service message and posts it under NOTIF_ID, so
     * it replaces the current one in place. On API 26 and newer it first registers a
     * low-importance channel with the id "TransfloServices"; re-creating a channel that already
     * exists does not change its importance.
     */
    private void updateNotification() {
        Notification notif = createNotification(R.string.dw_foreground_message_running_service);
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "TransfloServices";
            NotificationChannel channel = new NotificationChannel(channelId, "Services", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(NOTIF_ID, notif);
    }
}
