/*
 * Wraps the Play services activity recognition API and reduces each detection to an in-vehicle
 * flag with a confidence for one listener. connect stores the listener and starts the client;
 * onConnected registers a broadcast receiver for MOTION_UPDATE_ACTION and then reports the
 * connection. enableUpdates asks the service to deliver results through a broadcast PendingIntent
 * carrying that same action, which the receiver unpacks. enableUpdates does nothing until the
 * client is connected, so it belongs in or after onClientConnected. disconnect drops the listener,
 * unregisters the receiver and closes the client.
 */
package com.vellaria.transflonowplus.util.activityrecognition.clients;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

/**
 * Activity recognition client
 */

public class GooglePlayActivityRecognitionClient implements BaseActivityRecognitionClient, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set by connect and cleared by disconnect; every callback checks it for null, so results
     * arriving after disconnect are dropped.
     */
    private ActivityRecognitionClientListener mListener;

    private static final String TAG = LogUtils.makeLogTag(GooglePlayActivityRecognitionClient.class);

    /**
     * Used both for the PendingIntent and for the receiver's filter; the two must match or no
     * results reach the listener.
     */
    private static final String MOTION_UPDATE_ACTION = "com.vellaria.transflomobileplus.action.actrecog.update";
    /**
     * Created lazily in onConnected; non-null exactly while it is registered with mContext.
     */
    private BroadcastReceiver mMotionUpdateReceiver;

    private final Context mContext;
    private GoogleApiClient mGoogleApiClient;

    public GooglePlayActivityRecognitionClient(Context context) {
        mContext = context;
        buildGoogleApiClient(context);
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * ActivityRecognition API.
     */
    private synchronized void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(ActivityRecognition.API)
                .build();
    }

    @Override
    public void connect(ActivityRecognitionClientListener mCallback) {
        mListener = mCallback;
        // When already connected, onConnected will not fire again, so the new listener is told at
        // once here.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            mListener.onClientConnected();
        }
    }

    @Override
    public void disconnect() {
        // Cleared first so that callbacks fired during teardown find no listener.
        mListener = null;
        if(mMotionUpdateReceiver!=null) {
            mContext.unregisterReceiver(mMotionUpdateReceiver);
            mMotionUpdateReceiver = null;
        }
        // Includes the connecting state so that a connect still in progress is cancelled as well.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean isConnected() {
        return (mGoogleApiClient != null) && mGoogleApiClient.isConnected();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "Service connected");
        // The receiver is registered before the listener hears of the connection, so updates
        // enabled from onClientConnected already have a receiver.
        initRecognitionReceiver();
        if (mListener != null) {
            mListener.onClientConnected();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
        // A suspension is reported through the same failure callback as a failed connection.
        if (mListener != null) {
            mListener.onClientConnectionFailed();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Service connection error: " + connectionResult.toString());
        if (mListener != null) {
            mListener.onClientConnectionFailed();
        }
    }

    @Override
    public void enableUpdates(int millis) {
        // Silently skipped while not connected; millis is passed on as the requested detection
        // interval.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
                    mGoogleApiClient,
                    millis,
                    getActivityDetectionPendingIntent()
            );
        }
    }

    @Override
    public void disableUpdates() {
        // Removal works because getActivityDetectionPendingIntent rebuilds an equal PendingIntent
        // (same action, package and request code 0).
        if (mGoogleApiClient.isConnected()) {
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
                    mGoogleApiClient,
                    getActivityDetectionPendingIntent());
        }
    }

    private void initRecognitionReceiver() {
        // onConnected runs on every successful connect, so this guard keeps the receiver from
        // being registered twice.
        if (mMotionUpdateReceiver != null) {
            return;
        }
        mMotionUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(MOTION_UPDATE_ACTION)) {
                    // extractResult yields null when the intent carries no recognition result, and
                    // such broadcasts are ignored.
                    ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                    if (result != null) {
                        processDetectedActivities(result.getMostProbableActivity());
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(MOTION_UPDATE_ACTION);
        mContext.registerReceiver(mMotionUpdateReceiver, filter);
    }

    /**
     * Posts motion result to the listener.
     */
    private void processDetectedActivities(DetectedActivity result) {
        if (mListener == null) return;
        // Only IN_VEHICLE maps to 1; for example IN_VEHICLE at confidence 80 gives
        // onEventResult(1, 80), while WALKING at 60 gives onEventResult(0, 60).
        if (result.getType() == DetectedActivity.IN_VEHICLE) {
            mListener.onEventResult(1, result.getConfidence());
        } else {
            mListener.onEventResult(0, result.getConfidence());
        }
    }

    /**
     * Gets a PendingIntent to be sent for each activity detection.
     */
    private PendingIntent getActivityDetectionPendingIntent() {
        Intent intent = new Intent(MOTION_UPDATE_ACTION);
        // From API 34 a mutable PendingIntent needs an explicit intent, so the package is set.
        intent.setPackage(mContext.getPackageName());
        // The service adds the result extras, so the PendingIntent must be mutable. FLAG_MUTABLE
        // exists only from API 31. FLAG_UPDATE_CURRENT keeps one PendingIntent
        // identity for enable and disable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
