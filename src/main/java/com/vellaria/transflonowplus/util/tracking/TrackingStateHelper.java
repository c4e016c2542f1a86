/*
 * Keeps a bit mask of location enabled, network available and tracking in progress, and tells a
 * TrackingStateCallback which of three hint views to show. The constructor and onStart build the
 * mask from the location and network checks and from a stored tracking flag. Between onStart and
 * onStop a receiver changes single bits on location, connectivity, pause and resume broadcasts,
 * then reruns the hint logic after each one. Pause and resume also write the stored flag that
 * initState reads back. Calls go onStart, then onStop, with removeCallbacks only after onStop,
 * because it clears the context both of them use.
 */
package com.vellaria.transflonowplus.util.tracking;

import static com.vellaria.transflonowplus.util.LogUtils.LOGD;
import static com.vellaria.transflonowplus.util.LogUtils.makeLogTag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.data.CloudLogisticsChest;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.NetUtil;

/**
 * Triggers callback if tracking state changed
 */
public class TrackingStateHelper {

    public static final String TRACKING_PAUSED_ACTION = "com.cloudlogistics.android.TRACKING_PAUSED";
    public static final String TRACKING_RESUMED_ACTION = "com.cloudlogistics.android.TRACKING_RESUMED";
    /**
     * Platform action strings; on either one the receiver queries the current location or network
     * status rather than reading extras from the intent.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String GPS_ENABLED_CHANGE_ACTION = "android.location.GPS_ENABLED_CHANGE";
    private static final String TAG = makeLogTag(TrackingStateHelper.class);
    // Flag indicates that GPS is enabled
    private static final int FLAG_ENABLE_GPS = 1;
    // Flag indicates that network is enabled
    private static final int FLAG_ENABLE_NETWORK = 1 << 1;
    // Flag indicates that tracking is in progress
    private static final int FLAG_TRACKING_IN_PROGRESS = 1 << 2;
    /**
     * Application context, set in the constructor and cleared by removeCallbacks; registration,
     * unregistration and the location and network checks all go through it.
     */
    private Context mContext;
    /**
     * When null, onStateChange returns before logging or touching any hint view.
     */
    private TrackingStateCallback mCallback;
    private IntentFilter mIntentFilter;

    /**
     * Current tracking state is merge of flags (GPS_ENABLED|NETWORK_ENABLED|TRACKING_IN_PROGRESS)
     */
    private int mState = FLAG_TRACKING_IN_PROGRESS;

    /**
     * Registered without a Handler, so onReceive runs on the main thread. Every action, including
     * the location and connectivity ones, ends in onStateChange with the updated mask.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOGD(TAG, "onReceive state " + mState);
            switch (intent.getAction()) {
                case CONNECTIVITY_CHANGE_ACTION:
                    onConnectivityStatusChange();
                    break;
                case GPS_ENABLED_CHANGE_ACTION:
                    onGpsStatusChange();
                    break;
                // Pause and resume write the stored flag and update mState's tracking bit.
                case TRACKING_RESUMED_ACTION:
                    resumeTrackingAction();
                    mState |= FLAG_TRACKING_IN_PROGRESS;
                    break;
                case TRACKING_PAUSED_ACTION:
                    pauseTrackingAction();
                    mState &= ~FLAG_TRACKING_IN_PROGRESS;
                    break;
            }
            onStateChange(mState);
        }
    };

    /**
     * initState runs here so the mask and isTrackingEnabled are valid before onStart; the receiver
     * is not registered until onStart.
     */
    public TrackingStateHelper(Context context,
                               TrackingStateCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
        // setup flags
        initState();
        //intentFilters
        initIntentFilter();
    }

    /**
     * Process the state of tracking and update the visibility of the hints.
     *
     * @param state current tracking state
     */
    private void onStateChange(int state) {
        if (mCallback == null) {
            return;
        }

        LOGD(TAG, "onStateChange = " + state);
        // A pause outranks everything else: mask 3 (location and network, no tracking) shows only
        // the continue-tracking hint.
        if ((state & FLAG_TRACKING_IN_PROGRESS) != FLAG_TRACKING_IN_PROGRESS) {
            // it's possible to pause tracking even if location/network unavailable
            mCallback.setVisibilityForContinueTrackingHintView(true);
            mCallback.setVisibilityForNetworkHintView(false);
            mCallback.setVisibilityForLocationHintView(false);
        } else {
            // if user resumed tracking we need to display only one hint first
            mCallback.setVisibilityForContinueTrackingHintView(false);
            // With tracking on, missing location is reported before missing network: mask 4
            // (tracking only) shows the location hint and hides the network hint, mask 5 (tracking
            // and location) shows the network hint, and mask 7 hides all three.
            if ((state & FLAG_ENABLE_GPS) != FLAG_ENABLE_GPS) {
                mCallback.setVisibilityForLocationHintView(true);
                mCallback.setVisibilityForNetworkHintView(false);
            } else {
                mCallback.setVisibilityForLocationHintView(false);
                if ((state & FLAG_ENABLE_NETWORK) != FLAG_ENABLE_NETWORK) {
                    mCallback.setVisibilityForNetworkHintView(true);
                } else {
                    mCallback.setVisibilityForNetworkHintView(false);
                }
            }
        }
    }

    /**
     * Writes true under the key initState reads. It changes no helper's mask by itself, which
     * moves only on the resume broadcast or on the next initState.
     */
    public static void resumeTrackingAction() {
        CloudLogisticsChest.getInstance().putBoolean(
                "com.vellaria.transflonowplus.hirschbach.cloudlogistics::tracking_state", true);
    }

    /**
     * Stores false, so the next initState leaves the tracking bit clear.
     */
    public static void pauseTrackingAction() {
        CloudLogisticsChest.getInstance().putBoolean(
                "com.vellaria.transflonowplus.hirschbach.cloudlogistics::tracking_state", false);
    }

    /**
     * Sets the location bit when location is enabled; otherwise it keeps only the tracking and
     * network bits, which clears the location bit, e.g. mask 7 becomes 6.
     */
    private void onGpsStatusChange() {
        if (LocationUtils.isLocationEnabled(mContext)) {
            mState |= FLAG_ENABLE_GPS;
        } else {
            mState = (mState & FLAG_TRACKING_IN_PROGRESS) | (mState & FLAG_ENABLE_NETWORK);
        }

    }

    /**
     * Same pattern for the network bit: available sets it, unavailable keeps the tracking and
     * location bits, e.g. mask 7 becomes 5.
     */
    private void onConnectivityStatusChange() {

        if (NetUtil.isNetworkAvailable(mContext)) {
            mState |= FLAG_ENABLE_NETWORK;
        } else {
            mState = (mState & FLAG_TRACKING_IN_PROGRESS) | (mState & FLAG_ENABLE_GPS);
        }
    }

    /**
     * Reads the cached bit, which reflects the stored flag as of the last initState or tracking
     * broadcast.
     */
    public boolean isTrackingEnabled() {
        return (mState & FLAG_TRACKING_IN_PROGRESS) == FLAG_TRACKING_IN_PROGRESS;
    }

    private void initIntentFilter() {

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(GPS_ENABLED_CHANGE_ACTION);
        mIntentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mIntentFilter.addAction(TRACKING_PAUSED_ACTION);
        mIntentFilter.addAction(TRACKING_RESUMED_ACTION);
    }

    /**
     * Rebuilds the mask from scratch. The stored flag defaults to true, so tracking counts as in
     * progress until a pause has stored false.
     */
    private void initState() {
        mState = 0;
        if (LocationUtils.isLocationEnabled(mContext)) {
            mState |= FLAG_ENABLE_GPS;
        }
        if (NetUtil.isNetworkAvailable(mContext)) {
            mState |= FLAG_ENABLE_NETWORK;
        }
        if (CloudLogisticsChest.getInstance().getBoolean(
                "com.vellaria.transflonowplus.hirschbach.cloudlogistics::tracking_state", true)) {
            mState |= FLAG_TRACKING_IN_PROGRESS;
        }

        LOGD(TAG, "tracking state = " + mState);
    }

    /**
     * Re-reading first picks up changes made while no receiver was registered. initState itself
     * calls no callback: the hints change only through onStateChange, which only the receiver
     * calls.
     */
    public void onStart() {
        //update state
        initState();
        // register receivers
        mContext.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * Must follow a matching onStart, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void onStop() {
        // unregister receivers
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Call this only after onStop, since onStart and onStop both dereference mContext.
     */
    public void removeCallbacks() {
        mContext = null;
        mCallback = null;
    }

    /**
     * Implemented by the owner of the hint views. Whenever the callback is set, each onStateChange
     * call sets all three visibilities, so the implementation need not remember earlier values.
     */
    public interface TrackingStateCallback {

        void setVisibilityForLocationHintView(boolean isVisible);

        void setVisibilityForNetworkHintView(boolean isVisible);

        void setVisibilityForContinueTrackingHintView(boolean isVisible);

    }

}
