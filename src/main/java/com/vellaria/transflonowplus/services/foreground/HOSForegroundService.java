/*
 * Runs a sticky foreground service that keeps one notification, NOTIF_ID, on screen while
 * violation monitoring, location tracking and a bypass session are started and stopped by intent
 * actions. Each start command first posts a default notification, then passes the action to
 * ViolationServiceManager, LocationServiceManager or DrivewyzeServiceManager. The managers call
 * back through updateNotification, which lets a higher-ranked source take over the shared
 * notification recorded in currentNotificationType. They also call onStopFinished, which checks
 * whether the other feature still needs to run and stops the whole service when it does not.
 * Location tracking starts from onViolationsStartFinished.
 */
package com.vellaria.transflonowplus.services.foreground;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.eld.geotab.operations.IsLoggedIntoHOSOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.EvaluateForegroundLocationStatusOperation;
import com.vellaria.transflonowplus.services.foreground.managers.DrivewyzeServiceManager;
import com.vellaria.transflonowplus.services.foreground.managers.HOSLoggedInWrapper;
import com.vellaria.transflonowplus.services.foreground.managers.LocationPriority;
import com.vellaria.transflonowplus.services.foreground.managers.LocationServiceManager;
import com.vellaria.transflonowplus.services.foreground.managers.ViolationServiceManager;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class HOSForegroundService extends Service implements ServiceManagerListener, ViolationServiceManager.ViolationsServiceListener {
    private static final String TAG = "HOSForeground";

    /**
     * One id is used for the foreground start and for every later notify, so each update replaces
     * the same notification instead of adding another.
     */
    private static final int NOTIF_ID = 123410;

    private NotificationBuilder notificationBuilder;
    private ViolationServiceManager violationManager;
    private LocationServiceManager locationManager;
    private DrivewyzeServiceManager drivewyzeManager;

    /**
     * Records which source currently owns the shared notification. isIncomingIdPriority ranks
     * Violations highest, then Location, then Default.
     */
    private ForegroundId currentNotificationType;

    public static final String START_VIOLATIONS = "startViolations";
    public static final String START_LOCATIONS = "startLocations";
    public static final String START_DRIVEWYZE = "startDrivewyze";

    public static final String STOP_VIOLATIONS = "stopViolations";
    public static final String STOP_LOCATIONS = "stopLocations";

    public static final String UPDATE_NOTIFICATION = "updateNotification";

    public static final String STOP_ALL = "stopAll";
    public static final String DEFAULT_RESTART = "defaultStart";

    public static final String NOTIFICATION_STRING_EXTRA = "resId";
    /**
     * Read only for UPDATE_NOTIFICATION. Its value must equal VIOLATIONS_TAG or LOCATIONS_TAG; any
     * other value, or no value, means the update is ignored.
     */
    public static final String NOTIFICATION_TARGET_EXTRA = "notificationTarget";

    public static final String VIOLATIONS_TAG = "VIOLATIONS";
    public static final String LOCATIONS_TAG = "LOCATIONS";

    @Override
    public void onCreate() {
        super.onCreate();

        // The one builder is shared by both managers. The service passes itself as both listener
        // arguments to the violation manager.
        notificationBuilder = new NotificationBuilder();
        violationManager = new ViolationServiceManager(getApplicationContext(), notificationBuilder, this, this);
        locationManager = new LocationServiceManager(getApplicationContext(), notificationBuilder, this);

        drivewyzeManager = new DrivewyzeServiceManager(getApplicationContext());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleServiceIntent(intent);
        // START_STICKY lets the system recreate the service after it is killed, usually with a
        // null intent, which handleServiceIntent maps to DEFAULT_RESTART.
        return START_STICKY;
    }

    private void handleServiceIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if(action == null) action = DEFAULT_RESTART;

        // This runs for every action, even STOP_ALL. Each call resets currentNotificationType to
        // Default, so the next manager update is free to take the notification.
        startForegroundService();

        // An action that matches no case leaves only the default notification posted.
        switch (action) {
            case STOP_ALL:
                stopService();
                break;

            case START_DRIVEWYZE:
                drivewyzeManager.handleAction(action);
                Log.d(TAG, "starting drivewyze");
                break;
            case START_LOCATIONS:
                Log.d(TAG, "starting locations");
                locationManager.handleStartAction();
                break;
            case STOP_LOCATIONS:
                Log.d(TAG, "stop locations");
                handleLocationStopSequence();
                break;
            case START_VIOLATIONS:
                Log.d(TAG, "starting violations");
                violationManager.handleStartAction(action);
                break;
            case STOP_VIOLATIONS:
                Log.d(TAG, "stop violations");
                handleViolationStopSequence();
                break;
            case UPDATE_NOTIFICATION:
                Log.d(TAG, "updateNotification");

                // intent cannot be null here, because a null intent always becomes
                // DEFAULT_RESTART.
                String notificationType = intent.getStringExtra(NOTIFICATION_TARGET_EXTRA);
                if (notificationType != null) {
                    Log.d(TAG, "notification target type:" + notificationType);
                    if (notificationType.equals(VIOLATIONS_TAG)) {
                        violationManager.handleNotificationAction(intent, action);
                    } else if (notificationType.equals(LOCATIONS_TAG)) {
                        locationManager.handleNotificationAction();
                    }
                }
                break;
            case DEFAULT_RESTART:
                initiateDefaultStartSequence();
                break;
        }
    }

    private void startForegroundService() {
        currentNotificationType = ForegroundId.Default;

        Log.d(TAG, "starting default foreground notification");

        Intent goHomeIntent = new UIModeRoute().createHomeIntent(this);
        Notification notification = notificationBuilder.createForegroundServiceNotification(getApplicationContext(),
                goHomeIntent, getString(R.string.foreground_default_title),
                getString(R.string.foreground_default_message),
                R.drawable.ic_foregound_service, NotificationCompat.PRIORITY_LOW);
        startForeground(NOTIF_ID, notification);
    }

    /**
     * A restart hands only the violation manager the DEFAULT_RESTART action. Location tracking
     * starts later, and only if onViolationsStartFinished is called.
     */
    private void initiateDefaultStartSequence() {
        violationManager.handleStartAction(HOSForegroundService.DEFAULT_RESTART);
    }

    @Override
    public void onViolationsStartFinished() {
        PermissionManager pm = new PermissionManager();
        // Without fine location permission, no location start is attempted.
        if(!pm.hasSpecificPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // location cannot be tracked without the permission
            return;
        }

        locationManager.handleStartAction();
    }

    private void handleViolationStopSequence() {
        violationManager.handleStopAction();
    }

    private void handleLocationStopSequence() {
        locationManager.handleStopAction();
    }

    /**
     * once location stops - check violations
     * once violations stop - check location
     */
    @Override
    public void onStopFinished(ForegroundId finishedId) {
        // A Default id matches no case and is ignored.
        switch (finishedId) {
            case Location:
                checkViolationsAfterLocationsFinished();
                break;
            case Violations:
                // Stopped violations no longer hold the notification, so locations may replace it.
                currentNotificationType = ForegroundId.Default;
                checkLocationsAfterViolationsFinished();
                break;
        }
    }

    /**
     * Re-evaluates whether location tracking is still needed. If it is, the location manager posts
     * its notification, which now wins because the owner was just reset to Default. Otherwise the
     * whole service stops.
     */
    private void checkLocationsAfterViolationsFinished() {
        determineTrackingStatus(new SimpleObserver<LocationPriority>() {
            @Override
            public void onNext(LocationPriority value) {
                if(value.isShouldRun()) {
                    locationManager.handleNotificationAction();
                } else {
                    stopService();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An evaluation error stops nothing, so the service keeps its current
                // notification.
                e.printStackTrace();
            }
        });
    }

    /**
     * After location stops, the service stays up only while the HOS login check reports logged in.
     * A logged-in result changes nothing here.
     */
    private void checkViolationsAfterLocationsFinished() {
        determineViolationStatus(new SimpleObserver<HOSLoggedInWrapper>() {

            @Override
            public void onNext(HOSLoggedInWrapper value) {
                if(!value.isLoggedIn()) {
                    stopService();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void updateNotification(Notification notification, ForegroundId id) {
        // Lower-ranked updates are dropped without notice. Example: while Violations owns the
        // notification, a Location update gets false and is not shown. After
        // onStopFinished(Violations) resets the owner to Default, the same update wins and
        // Location becomes the owner.
        if (isIncomingIdPriority(currentNotificationType, id)) {
            Log.d(TAG, "incoming notification is priority - show it");
            currentNotificationType = id;
            updateDeterminedNotification(notification);
        }
    }

    private void updateDeterminedNotification(Notification notification) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // On API 26 and later a notification needs an existing channel. Creating a channel again
        // with the same id does not duplicate it, so this can safely run on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "TransfloServices";
            String channelNAme = "Services";
            NotificationChannel channel = new NotificationChannel(channelId, channelNAme, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }

        // Reposting under NOTIF_ID replaces the foreground notification in place, without calling
        // startForeground again.
        manager.notify(NOTIF_ID, notification);
    }

    private void determineViolationStatus(Observer<HOSLoggedInWrapper> observer) {
        IsLoggedIntoHOSOperation op = new IsLoggedIntoHOSOperation(this);
        Processor processor = new Processor();
        // A new Processor runs each check, and the observer receives the resulting
        // HOSLoggedInWrapper.
        processor.performOperation(Processor.getId(), op, observer);
    }

    private void determineTrackingStatus(Observer<LocationPriority> observer) {
        EvaluateForegroundLocationStatusOperation op = new EvaluateForegroundLocationStatusOperation(this);
        Processor processor = new Processor();
        processor.performOperation(Processor.getId(), op, observer);
    }

    /**
     * Violations always wins. Location wins unless Violations holds the notification. Default
     * replaces only Default. Example: with current null and incoming Location, the result is true,
     * because null is not Violations.
     */
    private boolean isIncomingIdPriority(ForegroundId current, ForegroundId incoming) {
        boolean isNull = current == null;

        switch (incoming) {
            case Location:
                return current != ForegroundId.Violations;
            case Violations:
                return true;
            case Default:
                return current == ForegroundId.Default;

        }

        return isNull;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so clients control the service only through start intents.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void stopService() {
        // stopForeground(true) removes the shared notification before stopSelf ends the service.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Identifies which source owns the shared notification and which manager reported a stop.
     */
    public enum ForegroundId {
        Violations,
        Location,
        Default
    }

}
