/*
 * Runs a background service that connects a location client on a start action, feeds each incoming
 * location to a LegacySpeedTrackingHelper and broadcasts its coordinates. Start and stop intents
 * and location results are each posted to a Handler on a dedicated HandlerThread, so they are
 * handled one at a time and off the main thread. A stop action only ends tracking if the app is
 * not in the foreground one second later. A general client connection failure triggers a
 * reconnect, while a location-client failure is only logged.
 */
package com.vellaria.transflonowplus.services.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.location.clients.BaseLocationClient;
import com.vellaria.transflonowplus.util.location.clients.GooglePlayLocationClient;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

public class LegacyTrackingService extends Service implements Handler.Callback, LocationClientListener, ActivityRecognitionClientListener {

    private static final String TAG = "LEGACY_TRACKING";
    public static final String ACTION_START_MONITORING = "com.vellaria.transflonowplus.START_MONITORING";
    public static final String ACTION_STOP_MONITORING = "com.vellaria.transflonowplus.STOP_MONITORING";

    public static final int ONE_SECOND = 1000;
    public static final int CHECK_INTERVALS_IN_SECONDS = 10;
    private static final String HANDLER_THREAD_NAME = "LegacyLocationThread";
    private static final int MSG_TYPE_SERVICE_CONTROL = 0;
    private static final int MSG_TYPE_LOCATION_UPDATE = 1;

    @Inject
    MessageDispatcher messageDispatcher;

    /**
     * Looper and handler belong to the HandlerThread started in onCreate; every message this
     * service handles runs on that thread.
     */
    Looper looper;
    Handler handler;
    private LegacySpeedTrackingHelper mLocationTrackingHelper;
    private BaseLocationClient mLocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentProvider.getAppComponent().inject(this);
        HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper, this);
        mLocationTrackingHelper = new LegacySpeedTrackingHelper();
        // The client is only created here; it connects later, when a start action arrives.
        mLocationClient = new GooglePlayLocationClient(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are disabled only while the client is still connected, so a service already
        // stopped through doStopTracking skips this step.
        if (mLocationClient != null && mLocationClient.isConnected()) {
            disableAllClients();
        }
        if (looper != null) {
            // Quitting the looper ends the HandlerThread, and any messages still queued are
            // dropped.
            looper.quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The handler exists by now because onCreate always runs before onStartCommand.
        handler.sendMessage(handler.obtainMessage(MSG_TYPE_SERVICE_CONTROL, intent));
        // With START_STICKY the system may recreate the service after killing it and pass a null
        // intent, which handleServiceIntent ignores.
        return START_STICKY;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_SERVICE_CONTROL: {
                handleServiceIntent((Intent) msg.obj); // Start or stop the service.
                break;
            }
            case MSG_TYPE_LOCATION_UPDATE: {
                final Location location = (Location) msg.obj;
                // The helper stores the fix and sets motion detection from its speed before the
                // coordinates go out.
                mLocationTrackingHelper.onNewLocation(location);
                // The payload is latitude and longitude joined by a colon, for example
                // "41.5:-87.6".
                messageDispatcher.dispatchMessage(
                        "action.location.changed",
                        "extra.location.changed",
                        (location.getLatitude() + ":" + location.getLongitude()));
                break;
            }

        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never called.
        return true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onClientConnectionFailed() {
        Log.w(TAG, "onClientConnectionFailed");
        // Retries the connection each time the general client reports a failure.
        startLocationClient();
    }

    @Override
    public void onClientConnected() {

    }

    @Override
    public void onLocationClientConnected() {
        // Passes 10,000 (ONE_SECOND times CHECK_INTERVALS_IN_SECONDS) and 0 to enableUpdates once
        // connected.
        mLocationClient.enableUpdates(ONE_SECOND * CHECK_INTERVALS_IN_SECONDS, 0);
    }

    @Override
    public void onLocationClientConnectionFailed() {
        Log.w(TAG, "onLocationClientConnectionFailed");
    }

    @Override
    public void onLocationResult(Location location) {
        // Moves the result onto the handler thread, so it is processed in order with the control
        // intents.
        handler.sendMessage(handler.obtainMessage(MSG_TYPE_LOCATION_UPDATE, location));
    }

    @Override
    public void onEventResult(int activityType, int confidence) {
    }

    private void handleServiceIntent(Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();

        if (action == null) return;
        Log.d(TAG, "Location Service Action:" + action);

        if (action.equals(ACTION_START_MONITORING)) {
            doStartTracking();
        } else if (action.equals(ACTION_STOP_MONITORING)) {
            try {
                // Sleeping blocks the handler thread for one second, which also holds back queued
                // location updates, and the service stops only if the app is then in the
                // background.
                Thread.sleep(ONE_SECOND);
                if (!TransFloApp.isAppInForeground()) {
                    doStopTracking();
                }
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the stack trace is printed and tracking keeps
                // running.
                e.printStackTrace();
            }
        }
    }

    private void doStartTracking() {
        Log.d(TAG, "doStartTracking");
        // A repeated start action does nothing while the client is already connected.
        if (!mLocationClient.isConnected()) {
            mLocationClient.connect(this);
        }
    }

    private void doStopTracking() {
        Log.d(TAG, "doStopTracking");
        disableAllClients();
        // stopSelf leads to onDestroy, which finds the client disconnected and only quits the
        // looper.
        stopSelf();
    }

    private void startLocationClient() {
        Log.d(TAG, "startLocationClient() called");
        mLocationClient.connect(this);
    }

    private void disableAllClients() {
        Log.d(TAG, "disableAllClients() called");
        mLocationClient.disableUpdates();
        mLocationClient.disconnect();
    }
}
