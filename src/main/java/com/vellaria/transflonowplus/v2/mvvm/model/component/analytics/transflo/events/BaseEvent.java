package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * An analytics event as the server records it: the fleet it happened in, the feature, what
 * happened, when (taken at construction) and its details.
 */
public class BaseEvent {
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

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
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    /**
     * The time of the event in UTC, e.g. "2021-03-04T05:06:07Z".
     */
    public String getTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timestamp));
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
