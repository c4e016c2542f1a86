/*
 * Runs foreground location tracking through the fused location provider of Google Play services
 * and reports back to the service that owns the shared notification. Start and stop requests both
 * rerun EvaluateForegroundLocationStatusOperation. A positive LocationPriority result posts the
 * Location notification, stores an interval and connects the GoogleApiClient. A negative or failed
 * result disconnects the client and calls onStopFinished. Once connected, onConnected requests
 * updates at the stored interval, and each fix is written to Chest.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.EvaluateForegroundLocationStatusOperation;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.foreground.ServiceManagerListener;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class LocationServiceManager implements GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "HOSForeground_Locations";

    private final GoogleApiClient googleApiClient;
    private final NotificationBuilder notificationBuilder;
    private final Context appContext;
    private final ServiceManagerListener serviceListener;

    /**
     * Written in startTracking and read in onConnected, so it must be set before connect is
     * called. A tracking type without its own interval leaves the previous value in place.
     */
    private int intervalInSeconds;

    public LocationServiceManager(Context context, NotificationBuilder notificationBuilder, ServiceManagerListener listener) {
        appContext = context.getApplicationContext();

        this.googleApiClient = new GoogleApiClient.Builder(appContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        this.notificationBuilder = notificationBuilder;
        this.serviceListener = listener;

    }

    public void handleStartAction() {
        Log.d(TAG, "starting");
        // Start does not begin tracking directly; the status operation decides.
        determineTrackingStatus();
    }

    public void handleNotificationAction() {
        updateNotification();
    }

    public void handleStopAction() {
        // A stop request also re-evaluates, so tracking continues if the status says it should
        // run. Only a negative or failed result stops it.
        determineTrackingStatus();
    }

    private void determineTrackingStatus() {
        EvaluateForegroundLocationStatusOperation op = new EvaluateForegroundLocationStatusOperation(appContext);
        Processor processor = new Processor();
        processor.performOperation(Processor.getId(), op, locationPriorityObserver);
    }

    private void updateNotification() {
        // The service decides whether this notification is shown, based on which source currently
        // owns it.
        serviceListener.updateNotification(createNotification(), HOSForegroundService.ForegroundId.Location);
    }

    private final Observer<LocationPriority> locationPriorityObserver = new SimpleObserver<LocationPriority>() {
        @Override
        public void onNext(LocationPriority value) {
            Log.d(TAG, "should run: " + value.isShouldRun() + " - " + value.getType());
            if(value.isShouldRun()) {
                startTracking(getTrackingInterval(value.getType()));
            } else {
                stop();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed evaluation is treated as a stop, so the service is told that Location has
            // finished.
            e.printStackTrace();
            stop();
        }
    };

    private void startTracking(int interval) {
        // The notification is posted before the permission check, so it appears even when tracking
        // cannot start for lack of fine location permission.
        updateNotification();
        this.intervalInSeconds = interval;

        PermissionManager pm = new PermissionManager();
        if(!pm.hasSpecificPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        // An already connected client is left as it is, and its existing request keeps its
        // interval, because onConnected does not run again.
        if(!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

    }

    private void stopTracking() {
        if(googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private Notification createNotification() {
        Intent goHomeIntent = new UIModeRoute().createHomeIntent(appContext);
        String title = appContext.getString(R.string.foreground_default_title);
        String text = appContext.getString(R.string.foreground_location_message);
        return notificationBuilder.createForegroundServiceNotification(appContext,
                goHomeIntent,
                title,
                text,
                R.drawable.ic_foregound_service, NotificationCompat.PRIORITY_LOW);
    }

    private void stop() {
        Log.d(TAG, "stopping locations");
        stopTracking();
        // The listener is told even when the client was never connected.
        serviceListener.onStopFinished(HOSForegroundService.ForegroundId.Location);
    }

    private int getTrackingInterval(LocationPriority.TrackingType type) {
        // Any type other than LOAD_FENCES or EVENT_FENCES leaves intervalInSeconds unchanged, and
        // the previous value is returned.
        switch (type) {
            case LOAD_FENCES:
                intervalInSeconds = BehaviorHelper.getLoadFenceInterval();
                break;
            case EVENT_FENCES:
                intervalInSeconds = BehaviorHelper.getEventFenceInterval();
                break;
        }

        return intervalInSeconds;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "connected");

        PermissionManager pm = new PermissionManager();
        // The permission is checked again because it can be revoked between the start and the
        // connection.
        if(!pm.hasSpecificPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        try {
            Log.d(TAG, "starting loc requests");
            LocationRequest request = LocationRequest.create();
            // Seconds are converted to milliseconds. Example: an interval of 60 requests fixes
            // every 60000 ms. The fastest interval stops updates from arriving more often than
            // once every 10 s.
            request.setInterval(intervalInSeconds*1000).setFastestInterval(10000);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "connection suspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null) {
            Log.d(TAG, "loc: " + location.getLatitude() + ", " + location.getLongitude());
            TransFloApp.FileLogger.appendLog("new loc: " + location.getLatitude() + ", " + location.getLongitude());

            // Each fix is stored twice, as the last known location and as a breadcrumb.
            Chest.putLastKnowLocation(location);
            Chest.putBreadCrumbLocation(location);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged and is not retried here.
        Log.d(TAG, "connection failed");
    }
}
