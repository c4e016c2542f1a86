package com.vellaria.transflodocscan.zrefactor.a_view._components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

/**
 * Network connectivity state receiver.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Immutable snapshot of the two connection flags, taken when the receiver is built or a
     * broadcast arrives.
     */
    public static class NetworkState {
        private final boolean isWifiConnected;
        private final boolean isMobileDataConnected;

        /**
         * Constructor.
         *
         * @param isWifiConnected       <tt>true</tt> if connected to Wifi network
         * @param isMobileDataConnected <tt>true</tt> if connected to mobile data network
         */
        public NetworkState(boolean isWifiConnected, boolean isMobileDataConnected) {
            this.isWifiConnected = isWifiConnected;
            this.isMobileDataConnected = isMobileDataConnected;
        }

        /**
         * Checks if application is connected to Wifi network.
         *
         * @return <tt>true</tt> if connected to Wifi network
         */
        public boolean isWifiConnected() {
            return isWifiConnected;
        }

        /**
         * Checks if application is connected to mobile data network.
         *
         * @return <tt>true</tt> if connected to mobile data network
         */
        public boolean isMobileDataConnected() {
            return isMobileDataConnected;
        }
    }

    public interface NetworkStateListener {

        /**
         * Callback for handling component.
         *
         * @param state Current network state
         */
        void onNetworkStateChanged(NetworkState state);
    }

    private final NetworkStateListener listener;

    /**
     * Constructor.
     *
     * @param context  Application environment
     * @param listener Handling component
     */
    public NetworkStateReceiver(Context context, NetworkStateListener listener) {
        this.listener = listener;
        // The listener is called once from the constructor with the current state, before any
        // broadcast and before the caller gets the receiver back. The listener must already be
        // able to handle it.
        notifyNetworkStateChanged(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents, a null action and any other action are ignored, so only connectivity
        // changes reach the listener.
        if (intent == null || intent.getAction() == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        notifyNetworkStateChanged(context);
    }

    /**
     * Register particular broadcast receiver.
     *
     * @param context Application environment
     */
    public final void register(Context context) {
        // Each register needs a matching unregister. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unregister particular broadcast receiver.
     *
     * @param context Application environment
     */
    public final void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    private void notifyNetworkStateChanged(Context context) {
        // A null listener is allowed, and then no network state is computed.
        if (listener != null)
            listener.onNetworkStateChanged(buildNetworkState(context));
    }

    private NetworkState buildNetworkState(Context context) {
        return new NetworkState(Connectivity.isConnectedToWifi(context), Connectivity.isConnectedToMobileData(context));
    }
}
