/*
 * Keeps one process-wide breadcrumb session: an end time, a location collect interval and an
 * upload sync interval, persisted through Chest so a recreated model resumes them. Start requests
 * merge into the current session by moving the end later and keeping the shorter intervals, then,
 * once fine location permission is held, a fused location request is opened through
 * GoogleApiClient, either directly or from onConnected after connecting. Each location update is
 * saved through the repository and triggers an upload when the sync interval has passed, until the
 * end time passes and data is flushed. Stopping clears the configuration and calls the listener,
 * which is the most recently attached one.
 */
package com.vellaria.transflonowplus.services.breadcrumb;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model connecting the First and Third party API to fetch, store and find out collected created breadcrumbs
 *
 */
public class BreadcrumbModel extends BaseModel implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Notified once tracking has ended and the stored configuration has been removed, so the owner
     * can stop itself.
     */
    public interface BreadcrumbServiceListener {
        void onStop();
    }

    // TODO consts needs cleaning up

    private static final String BREADCRUMB_TRACKING_ENABLED_KEY = "breadcrumb_tracking_enabled_key";

    /**
     * Remembers whether fine location permission was held at the previous start, letting
     * startBreadcrumbsExisting notice a newly granted permission.
     */
    private static final String BREADCRUMB_LAST_APP_LOCATION_PERMISSION_KEY = "breadcrumb_last_app_location_permission_key";

    /**
     * Stores the session end time as epoch millis, written by storeCurrentConfiguration and read
     * by restorePreviousConfig.
     */
    public static final String BREADCRUMB_TRACKING_LENGTH_KEY = "breadcrumb_tracking_length_key";
    private static final String BREADCRUMB_COLLECT_INTERVAL_KEY = "breadcrumb_collect_interval_key";
    private static final String BREADCRUMB_SYNC_INTERVAL_KEY = "breadcrumb_sync_interval_key";

    private static final String BREADCRUMB_LAST_SYNC_TIME_KEY = "breadcrumb_last_sync_key";


    private static BreadcrumbModel instance;
    private BreadcrumbServiceListener listener;
    /**
     * Session end time; shouldBeAlive reports a live session only while the current time is before
     * it.
     */
    private DateTime trackingTimeEnd;
    /**
     * Collect interval in seconds, since startLocationRequest multiplies it by 1000; 0 means no
     * interval has been set yet.
     */
    private int collectInterval;
    private int syncInterval;

    private final GoogleApiClient googleApiClient;
    private final BreadcrumbRepo breadcrumbRepo;

    /**
     * Creates the model on the first call only; every call replaces the listener, so stop
     * callbacks reach the latest caller.
     */
    public static BreadcrumbModel getInstance(BreadcrumbServiceListener listener) {
        if(instance == null) {
            instance = new BreadcrumbModel(listener);
        }
        instance.listener = listener;

        return instance;
    }

    private BreadcrumbModel(BreadcrumbServiceListener listener) {
        this.listener = listener;
        // Configuration is restored before anything else so trackingTimeEnd is set before
        // shouldBeAlive or processNewRequest reads it.
        this.restorePreviousConfig();
        googleApiClient = new GoogleApiClient.Builder(TransFloApp.instance)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        breadcrumbRepo = new BreadcrumbRepoImpl();
    }

    /**
     * Starts breadcrumb tracking with the the most basic of requests
     */
    void startBreadcrumbs(int sessionLength, int collectInterval, int syncInterval) {
        TransFloApp.FileLogger.appendBCLog("start: " + sessionLength + ", " + collectInterval
                + ", " + syncInterval);

        // bad request
        if(sessionLength == 0 || collectInterval == 0 || syncInterval == 0) {
            if(!shouldBeAlive()) {
                stopBreadcrumbs();
            }
            return;
        }

        // good request
        if(isFreshStart(sessionLength, collectInterval, syncInterval)) {
            startBreadcrumbsFresh(sessionLength, collectInterval, syncInterval);
        } else {
            startBreadcrumbsExisting(sessionLength, collectInterval, syncInterval);
        }
        // Stored after merging, so a recreated model resumes the merged values.
        storeCurrentConfiguration();
    }

    void restartBreadcrumbs() {
        TransFloApp.FileLogger.appendBCLog("restart");
        if(shouldBeAlive()) {
            TransFloApp.FileLogger.appendBCLog("resuming session");
            // Resumes with neutral values: -60 makes processNewRequest pass 0 to
            // getCurrentTimeUTC, which normally leaves the later stored end in place, and
            // Integer.MAX_VALUE never beats a smaller nonzero interval, so stored intervals are
            // kept. Nothing is stored on this path.
            startBreadcrumbsExisting(-60, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            TransFloApp.FileLogger.appendBCLog("not resuming session");
            stopBreadcrumbs();
        }
    }

    /**
     * Stops the session after the upload on success and failure alike, so a failed upload still
     * ends tracking.
     */
    void flushData() {
        checkRestrictions();
        breadcrumbRepo.sendBreadcrumbsToCloud()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //on success
                        success -> stopBreadcrumbs(),

                        //on error
                        e -> {
                            TransFloApp.FileLogger.appendBCLog("failed BC send" + e.getMessage());
                            stopBreadcrumbs();
                        }
                );

    }

    private boolean isFreshStart(int sessionLength, int collectInterval, int syncInterval) {
        return sessionLength > 0 && collectInterval > 0 && syncInterval > 0 && !shouldBeAlive();
    }

    private void startBreadcrumbsFresh(int sessionLength, int collectInterval, int syncInterval) {
        TransFloApp.FileLogger.appendBCLog("Start Fresh Breadcrumb");
        final boolean hasLocationPermission = new PermissionManager().hasSpecificPermission(
                TransFloApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION);

        TransFloApp.FileLogger.appendBCLog("Has App Location Permission: " + hasLocationPermission);
        Chest.putBoolean(BREADCRUMB_LAST_APP_LOCATION_PERMISSION_KEY, hasLocationPermission);

        // Intervals left from an expired session do not carry into a new one.
        this.collectInterval = 0;
        this.syncInterval = 0;
        // With both intervals zeroed, processNewRequest takes the requested intervals as they are.
        processNewRequest(sessionLength, collectInterval, syncInterval);

        if (hasProperPermissions()) {
            TransFloApp.FileLogger.appendBCLog("has proper permission");
            startLocationCollect();
        } else { // no location services permission, delay & restart
            TransFloApp.FileLogger.appendBCLog("does not have proper permission");
            TransFloApp.FileLogger.appendBCLog("call restartBreadcrumbs() on delay");
            // Nothing is collected without permission; the restart after 5 minutes rechecks
            // shouldBeAlive and permission, and keeps retrying while the session lasts. The
            // Handler uses the calling thread's looper.
            new Handler().postDelayed(() -> {
                restartBreadcrumbs();
            }, 1000 * 60 * 5); // 5 minutes
        }
    }

    /**
     * Handles requests merging into a live session, requests with negative values, and resumes
     * from restartBreadcrumbs.
     */
    private void startBreadcrumbsExisting(int sessionLength, int collectInterval, int syncInterval) {
        TransFloApp.FileLogger.appendBCLog("Start Existing Breadcrumb");
        final boolean hasCurrentLocationPermission = new PermissionManager().hasSpecificPermission(
                TransFloApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean hasLastLocationPermission = Chest.getBoolean(BREADCRUMB_LAST_APP_LOCATION_PERMISSION_KEY, false);

        processNewRequest(sessionLength, collectInterval, syncInterval);
        // A permission newly granted since the last start, and a permission still held, both begin
        // collection; only a missing permission schedules a retry after 2 minutes.
        if (!hasLastLocationPermission && hasCurrentLocationPermission) {
            TransFloApp.FileLogger.appendBCLog("previous permission false and current permission true");
            startLocationCollect();
        } else if (!hasCurrentLocationPermission) {
            // no location permission yet, delay & restart
            TransFloApp.FileLogger.appendBCLog("current permission false");
            TransFloApp.FileLogger.appendBCLog("call restartBreadcrumbs() on delay");
            new Handler().postDelayed(() -> {
                restartBreadcrumbs();
            }, 1000 * 60 * 2); // 2 minutes
        }  else {
            startLocationCollect();
        }

        // Saved after the branch so the next call compares against this call's permission state.
        Chest.putBoolean(BREADCRUMB_LAST_APP_LOCATION_PERMISSION_KEY, hasCurrentLocationPermission);
    }

    /**
     * stops breadcrumbs collection and syncing
     * also destroys the configuration variables and data
     */
    private void stopBreadcrumbs() {
        TransFloApp.FileLogger.appendBCLog("stop");
        // The listener is told last, after updates are removed and stored configuration deleted,
        // because it stops the service.
        this.clear();
        disconnectLocations();
        deleteCurrentConfiguration();
        listener.onStop();
    }

    private void sendBatchToCloud() {
        // checkRestrictions only sends analytics when restricted; it does not block the upload
        // that follows.
        checkRestrictions();
        breadcrumbRepo.sendBreadcrumbsToCloud()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //on success
                        this::saveLastSyncTime,

                        //on error
                        e -> {
                            TransFloApp.FileLogger.appendBCLog("failed BC send" + e.getMessage());
                        }
                );
    }

    private void saveLastSyncTime(Boolean success) {
        TransFloApp.FileLogger.appendBCLog("sent BC: " + success);
        // Only a successful upload moves the last sync time, so after a failure the next sync
        // check still compares against the older time.
        Chest.putLong(BREADCRUMB_LAST_SYNC_TIME_KEY, TimeUtils.getCurrentTimeUTC().getMillis());
    }

    private void checkRestrictions() {
        TransFloApp.FileLogger.appendBCLog("check restrictions");
        BreadcrumbRestrictions breadcrumbRestrictions = new BreadcrumbRestrictions();
        BreadcrumbAnalytics breadcrumbAnalytics = new BreadcrumbAnalytics(breadcrumbRestrictions);
        if(breadcrumbRestrictions.isRestricted()) {
            breadcrumbAnalytics.sendAnalytics();
        }
    }

    private boolean hasProperPermissions() {
        final boolean hasLocationPermission = new PermissionManager().hasSpecificPermission(
                TransFloApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION);

        return hasLocationPermission;
    }

    private void startLocationCollect() {
        TransFloApp.FileLogger.appendBCLog("start location collect");
        // True only when already connected; the old request is then removed so the new interval
        // replaces it instead of adding a second one. Otherwise connecting has begun and
        // onConnected issues the request.
        if(connectToGoogleApi()) {
            TransFloApp.FileLogger.appendBCLog("already connected to client, clear old request and start new one");
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            startLocationRequest();
        }
    }

    private void disconnectLocations() {
        if(googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    /**
     * Returns false without permission or while a connection is starting; false tells the caller
     * not to issue a request now.
     */
    private boolean connectToGoogleApi() {
        TransFloApp.FileLogger.appendBCLog("connectToGoogleApi");
        boolean hasProperPermission = new PermissionManager().hasSpecificPermission(
                TransFloApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasProperPermission) {
            return false;
        }

        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
            TransFloApp.FileLogger.appendBCLog("connecting to google api client");
            return false; // location request is started in onConnected
        }

        return true;
    }

    private boolean shouldBeAlive() {
        TransFloApp.FileLogger.appendBCLog("should be alive: " + this.trackingTimeEnd);
        if (TimeUtils.isCurrentTimeBefore(this.trackingTimeEnd)) {
            return true;
        }

        return false;
    }

    private void processNewRequest(int sessionLength, int collectInterval, int syncInterval) {
        TransFloApp.FileLogger.appendBCLog("process new request");
        // The end only moves later: a request whose computed end falls before the stored one
        // leaves it unchanged.
        DateTime newTrackingEnd = TimeUtils.getCurrentTimeUTC(sessionLength + 60);
        if (this.trackingTimeEnd.isBefore(newTrackingEnd)) {
            this.trackingTimeEnd = newTrackingEnd;
        }
        // Example: stored 30 with request 10 gives 10; request 60 keeps 30; a stored 0 takes the
        // request as it is. The sync interval follows the same rule.
        if(this.collectInterval == 0 || collectInterval < this.collectInterval) {
            this.collectInterval = collectInterval;
        }
        if(this.syncInterval == 0 || syncInterval < this.syncInterval) {
            this.syncInterval = syncInterval;
        }
    }

    private void restorePreviousConfig() {
        TransFloApp.FileLogger.appendBCLog("restore previous config");
        this.collectInterval = Chest.getInt(BREADCRUMB_COLLECT_INTERVAL_KEY, 0);
        this.syncInterval = Chest.getInt(BREADCRUMB_SYNC_INTERVAL_KEY, 0);
        // A missing key reads as 0, giving an end at the epoch, so a model with nothing stored
        // starts with no live session.
        this.trackingTimeEnd = TimeUtils.getTimeUTCFromMillis(
                Chest.getLong(BREADCRUMB_TRACKING_LENGTH_KEY, 0));
        TransFloApp.FileLogger.appendBCLog("prev config: "
                + this.collectInterval + ", " + this.syncInterval + ", " + this.trackingTimeEnd);
    }

    private void storeCurrentConfiguration() {
        TransFloApp.FileLogger.appendBCLog("store current config");
        Chest.putInt(BREADCRUMB_COLLECT_INTERVAL_KEY, this.collectInterval);
        Chest.putInt(BREADCRUMB_SYNC_INTERVAL_KEY, this.syncInterval);
        Chest.putLong(BREADCRUMB_TRACKING_LENGTH_KEY, this.trackingTimeEnd.getMillis());
    }

    private void deleteCurrentConfiguration() {
        TransFloApp.FileLogger.appendBCLog("delete current config");
        this.collectInterval = 0;
        this.syncInterval = 0;
        // Resets the end to the epoch, matching a model with nothing stored.
        this.trackingTimeEnd = TimeUtils.getTimeUTCFromMillis(0);
        Chest.delete(BREADCRUMB_TRACKING_ENABLED_KEY);
        Chest.delete(BREADCRUMB_COLLECT_INTERVAL_KEY);
        Chest.delete(BREADCRUMB_SYNC_INTERVAL_KEY);
        Chest.delete(BREADCRUMB_TRACKING_LENGTH_KEY);
        Chest.delete(BREADCRUMB_LAST_SYNC_TIME_KEY);
    }

    /**
     * Permission is checked again because this also runs from onConnected, which may arrive some
     * time after the connect call.
     */
    private void startLocationRequest() {
        TransFloApp.FileLogger.appendBCLog("start location request");
        final boolean hasLocationPermission = new PermissionManager().hasSpecificPermission(
                TransFloApp.instance,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (!hasLocationPermission) {
            return;
        }

        try {
            LocationRequest locationRequest = LocationRequest.create();
            // Seconds are converted to milliseconds in int arithmetic; a negative result is made
            // positive before use.
            long updateInterval = collectInterval * 1000;
            if(updateInterval < 0) {
                updateInterval = -updateInterval;
            }
            // Setting the fastest interval equal to the interval keeps updates from arriving
            // faster than the collect interval.
            locationRequest.setInterval(updateInterval).setFastestInterval(updateInterval);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    locationRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Location Callbacks here **/

    @Override
    public void onConnected(Bundle bundle) {
        TransFloApp.FileLogger.appendBCLog("connected to google api");
        // A connection started by connectToGoogleApi completes here, so this is where the request
        // begins after a new connect.
        startLocationRequest();
    }

    @Override
    public void onConnectionSuspended(int i) {
        TransFloApp.FileLogger.appendBCLog("connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        TransFloApp.FileLogger.appendBCLog("failed connect");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Once the end time has passed, the next update flushes stored breadcrumbs and ends the
        // session instead of saving this location.
        if(!shouldBeAlive()) {
            flushData();
            return;
        }
        if (location != null) {
            TransFloApp.FileLogger.appendBCLog("new BC: " + location.getLatitude() + ", " + location.getLongitude());
            // The save runs on an io thread and only logs its result; a failed save does not stop
            // tracking.
            breadcrumbRepo.saveBreadcrumb(location)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            //on success
                            bcs -> {
                                TransFloApp.FileLogger.appendBCLog("got loc: " + bcs);
                            },

                            //on error
                            e -> {
                                TransFloApp.FileLogger.appendBCLog("loc obs error: " + e.getMessage());
                            }
                    );
        } else {
            TransFloApp.FileLogger.appendBCLog("null loc");
        }

        // syncInterval is in seconds and converted to milliseconds; the last sync time reads as 0
        // when none has been saved since the configuration was deleted.
        if (TimeUtils.hasTimeElapsed(syncInterval * 1000, Chest.getLong(BREADCRUMB_LAST_SYNC_TIME_KEY, 0))) {
            sendBatchToCloud();
        }
    }
}
