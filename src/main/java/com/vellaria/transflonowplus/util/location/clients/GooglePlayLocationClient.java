/*
 * Supplies location fixes from Google Play services' fused location provider to a
 * LocationClientListener. connect starts the GoogleApiClient, or reports at once if it is already
 * connected, and the connection callbacks forward success or failure to the listener. Location
 * requests only take effect once connected and with fine location permission. getCurrentLocation
 * asks for one fix and enableUpdates for a continuous stream, each replacing any current request.
 * mUpdatesRequest marks the active request, and onLocationChanged uses it to stop after a single
 * fix.
 */
package com.vellaria.transflonowplus.util.location.clients;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

public class GooglePlayLocationClient implements BaseLocationClient,
                                                 GoogleApiClient.ConnectionCallbacks,
                                                 GoogleApiClient.OnConnectionFailedListener,
                                                 LocationListener {

    private static final String TAG = LogUtils.makeLogTag(GooglePlayLocationClient.class);

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mUpdatesRequest;
    private Context context;

    private LocationClientListener mListener;

    /**
     * Only the application context is kept, both for the API client and for the permission check
     * before each request.
     */
    public GooglePlayLocationClient(Context context) {
        buildGoogleApiClient(context.getApplicationContext());
    }

    private synchronized void buildGoogleApiClient(Context context) {
        this.context = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                                                               .addOnConnectionFailedListener(this)
                                                               .addApi(LocationServices.API)
                                                               .build();
    }

    @Override
    public void connect(LocationClientListener listener) {
        // Each call replaces the listener; when already connected the callback fires inside this
        // call, otherwise it comes later from onConnected or onConnectionFailed.
        mListener = listener;
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            mListener.onLocationClientConnected();
        }
    }

    @Override
    public void disconnect() {
        // Clearing the listener first stops any later connection or location callback from
        // reaching it.
        mListener = null;
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * The status whether it is connected to the Google Play Services.
     *
     * @return TRUE if it is connected to the Google Play Services.
     */
    @Override
    public boolean isConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    // from GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "Service connected");

        if (mListener != null) {
            mListener.onLocationClientConnected();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged; the listener is not told.
        Log.d(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Service connection error: " + connectionResult.toString());
        if (mListener != null) {
            mListener.onLocationClientConnectionFailed();
        }
    }

    @Override
    public void getCurrentLocation() {
        // When not connected this does nothing and no callback follows.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (mUpdatesRequest != null) {
                disableUpdates();
            }
            // Interval 1000 ms, accuracy 0 for high accuracy and a single update, so
            // onLocationChanged disables the request after the first fix.
            buildUpdateRequest(1000, 0, 1); // 1 Sec update
            requestLocationUpdates();
        }
    }

    @Override
    public void enableUpdates(int interval, int accuracy) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Any earlier request is removed first, so this listener is registered for only one
            // request at a time.
            if (mUpdatesRequest != null) {
                disableUpdates();
            }
            buildUpdateRequest(interval, accuracy);
            requestLocationUpdates();
        }
    }

    @Override
    public void disableUpdates() {
        // Cleared before the connection check, so the client forgets the request even when
        // disconnected.
        mUpdatesRequest = null;
        if (!mGoogleApiClient.isConnected()) {
            return;
        }
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mListener == null) {
            disableUpdates();
            return;
        }

        mListener.onLocationResult(location);
        // Only getCurrentLocation sets numUpdates to 1; requests from enableUpdates keep running
        // until disableUpdates.
        if (mUpdatesRequest != null && mUpdatesRequest.getNumUpdates() == 1) {
            disableUpdates();
        }

    }

    private void requestLocationUpdates() {
        // Without the permission this returns silently, and mUpdatesRequest stays set although
        // nothing is registered.
        if (!new PermissionManager().hasSpecificPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    mUpdatesRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void buildUpdateRequest(int interval, int accuracy) {
        buildUpdateRequest(interval, accuracy, 0);
    }

    private void buildUpdateRequest(int interval, int accuracy, int numUpdates) {
        // Accuracy 0 maps to high accuracy, 1 to balanced power, and any other value, such as 2 or
        // -1, to low power; interval serves as both interval and fastest interval, in
        // milliseconds.
        int priority;
        mUpdatesRequest = LocationRequest.create()
                                         .setInterval(interval)
                                         .setFastestInterval(interval);
        // numUpdates 0 leaves the count unset, which gives continuous updates.
        if (numUpdates > 0) {
            mUpdatesRequest = mUpdatesRequest.setNumUpdates(numUpdates);
        }

        // Sets the priority of the request
        if (accuracy == 0) {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        } else if (accuracy == 1) {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        } else {
            priority = LocationRequest.PRIORITY_LOW_POWER;
        }
        mUpdatesRequest.setPriority(priority);
    }
}
