/*
 * Adapts the MessageDispatcher interface to a LocalBroadcastManager, so broadcasts stay within the
 * app process. Each dispatchMessage overload builds an Intent whose action is the message title,
 * attaches at most one extra under the given key, and sends it. Receivers registered through
 * registerReceiver with a matching IntentFilter action receive it.
 */
package com.vellaria.transflonowplus.v2.view.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

/**
 * Implementation of {@link MessageDispatcher} that forwards messages using a
 * {@link LocalBroadcastManager}.
 */
public class TFMessageDispatcher implements MessageDispatcher {

  private final LocalBroadcastManager broadcastManager;

  public TFMessageDispatcher(LocalBroadcastManager broadcastManager) {
    this.broadcastManager = broadcastManager;
  }

  @Override
  public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
    broadcastManager.registerReceiver(receiver, intentFilter);
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    broadcastManager.unregisterReceiver(receiver);
  }

  @Override
  public void dispatchMessage(String messageTitle, String extraTitle, Parcelable extra) {
    // The title becomes the Intent action, which is what a receiver's IntentFilter matches on.
    Intent intent = new Intent(messageTitle);
    intent.putExtra(extraTitle, extra);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void dispatchMessage(String messageTitle, String extraTitle, Integer extra) {
    // The boxed Integer matches putExtra(String, Serializable) before any unboxing is considered,
    // so a null extra is stored rather than throwing.
    Intent intent = new Intent(messageTitle);
    intent.putExtra(extraTitle, extra);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void dispatchMessage(String messageTitle, String extraTitle, String extra) {
    Intent intent = new Intent(messageTitle);
    intent.putExtra(extraTitle, extra);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void dispatchMessage(String messageTitle) {
    broadcastManager.sendBroadcast(new Intent(messageTitle));
  }

}
