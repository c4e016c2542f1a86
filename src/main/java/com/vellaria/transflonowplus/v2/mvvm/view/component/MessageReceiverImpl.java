/*
 * Turns Android broadcast intents into in-app Message objects. The constructor injects a
 * MessageDispatcher and registers itself for nine action strings. onReceive maps each matching
 * intent to a MessageID plus an optional payload taken from an extra. sendMessage then hands that
 * message to each registered Message.Listener in registration order. clear detaches the receiver
 * from the dispatcher but leaves the listener list as it is.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageReceiverImpl extends BroadcastReceiver implements MessageReceiver {

    @Inject
    MessageDispatcher messageDispatcher;

    /**
     * Built when the class is initialised, so the app component must already be available the
     * first time this class is touched. Any further constructor call registers another receiver
     * with the dispatcher.
     */
    public static final MessageReceiverImpl instance = new MessageReceiverImpl();

    private final List<Message.Listener> listeners;

    public MessageReceiverImpl() {
        // Injection must run first, because registerReceiver below uses messageDispatcher, which
        // stays null until this call fills it.
        AppComponentProvider.getAppComponent().inject(MessageReceiverImpl.this);
        this.listeners = new ArrayList<>();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("notificationCountRefresh");
        filter.addAction("fullRefreshNotifications");
        filter.addAction("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION");
        filter.addAction("actionUpdateMenu");
        filter.addAction("com.vellaria.transflonowplus.services.messaging.action.ROOMS_UPDATE_ACTION");
        filter.addAction("action.alk");
        filter.addAction("actionLoadReportUpdated");
        filter.addAction("action.network.state");
        filter.addAction("action.location.changed");

        messageDispatcher.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action would make the string switch throw, so such broadcasts are dropped here.
        if (intent == null || intent.getAction() == null) {
            return; //do nothing if action is null
        }
        final String action = intent.getAction();
        Message msg = null;
        // Each case reads its payload from its own extra. A missing int extra falls back to 0, and
        // a missing string or parcelable extra yields null. An action not listed leaves msg null,
        // so nothing is sent.
        switch (action) {
            case "notificationCountRefresh":
                msg = new Message(MessageID.NOTIFICATION_COUNT_REFRESH);
                break;
            case "fullRefreshNotifications":
                msg = new Message(MessageID.NOTIFICATION_FULL_REFRESH);
                break;
            case "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION":
                msg = new Message(MessageID.MESSAGES_REPORT_UPDATE, intent.getIntExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 0));
                break;
            case "actionUpdateMenu":
                msg = new Message(MessageID.MENU_UPDATE, intent.getIntExtra("actionUpdateMenu", 0));
                break;
            case "com.vellaria.transflonowplus.services.messaging.action.ROOMS_UPDATE_ACTION":
                msg = new Message(MessageID.MESSAGE_ROOMS_UPDATE, intent.getParcelableExtra("com.vellaria.transflonowplus.services.messaging.extra.rooms"));
                break;
            case "action.alk":
                msg = new Message(MessageID.ALK_ROUTE, intent.getStringExtra("is.in.route"));
                break;
            case "actionLoadReportUpdated":
                // No extra is read for this action, so the payload is always the fixed value 0.
                msg = new Message(MessageID.LOADS_REPORT_UPDATE, 0);
                break;
            case "action.network.state":
                msg = new Message(MessageID.NETWORK_STATE, intent.getStringExtra("extra.network.state"));
                break;
            case "action.location.changed":
                msg = new Message(MessageID.LOCATION_CHANGED, intent.getStringExtra("extra.location.changed"));
                break;
        }
        if (msg != null) {
            sendMessage(msg);
        }
    }

    public void sendMessage(Message message) {
        // Delivery is synchronous on the calling thread, and a listener registered twice receives
        // each message twice.
        for (Message.Listener listener : this.listeners) {
            Log.i(getClass().getSimpleName(), MessageID.instance.getDescription(message.id) + " -> " + listener);
            listener.handleMessage(message);
        }
    }

    @Override
    public void register(Message.Listener messageListener) {
        // Duplicates are not checked, and unregister removes only one occurrence per call.
        this.listeners.add(messageListener);
    }

    @Override
    public void unregister(Message.Listener messageListener) {
        this.listeners.remove(messageListener);
    }

    public void clear() {
        // Only stops broadcast delivery. Registered listeners stay in the list and can still be
        // reached through direct sendMessage calls.
        messageDispatcher.unregisterReceiver(this);
    }
}
