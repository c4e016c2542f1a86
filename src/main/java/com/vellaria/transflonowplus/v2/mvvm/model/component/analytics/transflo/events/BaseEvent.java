package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An analytics event as the server records it, in the form of the HOS monitor event that goes to
 * the same path: the fleet it happened in, the feature, what happened, when (taken at
 * construction) and its details as a flat JSON object.
 */
public class BaseEvent {
    /**
     * Z prints the zone offset without a colon, for example +0000.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    public final String recipientId;
    public final String feature;
    public final String event;
    private final long timestamp;
    private final Map<String, String> data;

    public BaseEvent(String recipientId, String feature, String event, Map<String, String> data) {
        this.recipientId = recipientId;
        this.feature = feature;
        this.event = event;
        this.timestamp = System.currentTimeMillis();
        this.data = data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data);
    }

    public String getTimestamp() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date(timestamp));
    }

    /**
     * The details as JSON, e.g. {"action":"HOSStatus"}; "{}" when there are none.
     */
    public String getData() {
        return new Gson().toJson(data);
    }
}
