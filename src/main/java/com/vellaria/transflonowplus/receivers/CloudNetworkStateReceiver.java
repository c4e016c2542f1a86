package com.vellaria.transflonowplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.util.NetUtil;

/**
 * Registered for connectivity changes; tells its owner whether the network is now reachable.
 */
public class CloudNetworkStateReceiver extends BroadcastReceiver {

    private final Context context;
    private final NetworkConnectionChangeActions actions;

    public CloudNetworkStateReceiver(Context context, NetworkConnectionChangeActions actions) {
        this.context = context.getApplicationContext();
        this.actions = actions;
    }

    @Override
    public void onReceive(Context ignored, Intent intent) {
        if (NetUtil.isNetworkAvailable(context)) {
            actions.networkOnline();
        } else {
            actions.networkOffline();
        }
    }

    /**
     * What to do when the network comes and goes.
     */
    public interface NetworkConnectionChangeActions {
        void networkOnline();

        void networkOffline();
    }
}
