/*
 * Base for models that get their string store, message receiver and dispatcher injected when
 * constructed, then register themselves with the receiver so messages reach handleMessage.
 * handleMessage turns network-state and location messages into the onNetworkOn, onNetworkOff and
 * onLocationChanged hooks; subclasses override these, and the defaults only log. Subclasses keep
 * their Rx subscriptions in a map keyed by int. clear() must be called when the model is finished,
 * to unsubscribe them all and unregister from the receiver.
 */
package com.vellaria.transflonowplus.v2.mvvm.model;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseModel implements Message.Listener {

    @Inject
    protected StringStore stringStore;

    @Inject
    MessageReceiver messageReceiver;

    @Inject
    MessageDispatcher messageDispatcher;

    /**
     * Keys are ints chosen by subclasses, and the map holds at most one subscription per key.
     */
    private final Map<Integer, Subscription> subscriptionMap;

    /**
     * Injection must run first, because register below reads messageReceiver, which stays null
     * until inject assigns it.
     */
    public BaseModel() {
        AppComponentProvider.getAppComponent().inject(this);

        subscriptionMap = new HashMap<>();

        messageReceiver.register(this);
    }

    /**
     * Keeps the first subscription stored for a key. If the key is already present, the new
     * subscription is not stored, so neither unSubscribe(key) nor clear() will reach it.
     */
    protected void addSubscription(int key, Subscription subscription) {
        TransFloApp.FileLogger.appendBCLog("add sub");

        if (!subscriptionMap.containsKey(key)) {
            TransFloApp.FileLogger.appendBCLog("sub added");
            subscriptionMap.put(
                    key,
                    subscription
            );
        }
    }

    protected boolean hasActiveSubscription(int key) {
        return subscriptionMap.containsKey(key);
    }

    protected MessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.id) {
            // network status change
            case MessageID.NETWORK_STATE:
                // The payload is text. Boolean.parseBoolean is true only for "true" in any case,
                // so any other text, null included, leads to onNetworkOff.
                String status = (String) message.obj;
                if (Boolean.parseBoolean(status)) {
                    onNetworkOn();
                } else {
                    onNetworkOff();
                }
                break;
            // device location change, payload is "latitude:longitude"
            case MessageID.LOCATION_CHANGED:
                String locationMessage = (String) message.obj;
                // For "41.5:-87.2" this gives latitude 41.5 and longitude -87.2. A payload with no
                // colon throws ArrayIndexOutOfBoundsException at latlong[1], and a non-numeric
                // part throws NumberFormatException.
                String latlong[] = locationMessage.split(":");
                GeoPoint location = new GeoPoint(
                        Double.parseDouble(latlong[0]),
                        Double.parseDouble(latlong[1])
                );
                onLocationChanged(location);
                break;
        }
    }

    public void onNetworkOn() {
        Log.d("Model", "Network ON");
    }

    public void onNetworkOff() {
        Log.d("Model", "Network OFF");
    }

    public void onLocationChanged(GeoPoint location) {
        Log.d(
                this.getClass().getSimpleName(),
                "Location: " + location.latitude + ":" + location.longitude
        );
    }

    /**
     * Once this returns, the model gets no more messages and its subscription map is empty.
     */
    public void clear() {
        clearSubscriptions();
        messageReceiver.unregister(this);
    }

    private void clearSubscriptions() {
        // Loops over a copy of the entries because unSubscribe removes from the map, and removing
        // while iterating the map itself would throw ConcurrentModificationException.
        for (Map.Entry<Integer, Subscription> subscriptionEntry : new ArrayList<>(subscriptionMap.entrySet())) {
            unSubscribe(subscriptionEntry.getKey());
        }
    }

    /**
     * The entry is removed before unsubscribing, so a repeated call or an unknown key finds null
     * and does nothing.
     */
    public void unSubscribe(int key) {
        Subscription subscription = subscriptionMap.remove(key);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Meant for Observable.compose: the work subscribes on the io scheduler and its results are
     * delivered on the Android main thread.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
