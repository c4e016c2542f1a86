package com.vellaria.transflonowplus.v3.framework.ui.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.util.NetUtil;

/**
 * Tells whether the device is online each time connectivity changes. The connectivity broadcast is
 * sticky, so registering it also reports the current state at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface OnConnected {
        void onConnected();
    }

    public interface OnDisconnected {
        void onDisconnected();
    }

    private final OnConnected onConnected;
    private final OnDisconnected onDisconnected;

    public NetworkStateReceiver(OnConnected onConnected, OnDisconnected onDisconnected) {
        this.onConnected = onConnected;
        this.onDisconnected = onDisconnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetUtil.isNetworkAvailable(context)) {
            onConnected.onConnected();
        } else {
            onDisconnected.onDisconnected();
        }
    }
}
