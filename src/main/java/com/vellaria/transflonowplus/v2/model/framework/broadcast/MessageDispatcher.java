package com.vellaria.transflonowplus.v2.model.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Parcelable;

/**
 * Sends in-app messages by name, each with at most one extra, and registers the receivers that get
 * them.
 */
public interface MessageDispatcher {

    void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

    void unregisterReceiver(BroadcastReceiver receiver);

    void dispatchMessage(String messageTitle, String extraTitle, Parcelable extra);

    void dispatchMessage(String messageTitle, String extraTitle, Integer extra);

    void dispatchMessage(String messageTitle, String extraTitle, String extra);

    void dispatchMessage(String messageTitle);
}
