package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

/**
 * Body of an event sent to the server's events: which fleet, feature and event, when, and the
 * event's data. The same fields as HOSMonitorData, which goes to the same path.
 */
public class EventRequest {
    private final String recipientId;
    private final String feature;
    private final String event;
    private final String timeStamp;
    private final String data;

    public EventRequest(String recipientId, String feature, String event, String timeStamp, String data) {
        this.recipientId = recipientId;
        this.feature = feature;
        this.event = event;
        this.timeStamp = timeStamp;
        this.data = data;
    }
}
