package com.vellaria.transflonowplus.v3.domain.geofence.entity;

/**
 * What a stop fence says and reports when it fires: the message shown to the driver, the event
 * name sent in the audit, and whether the fence completes the workflow step by itself.
 */
public class FenceMessageSummary {

    private final String message;
    private final String event;
    private final boolean autoHandling;

    public FenceMessageSummary(String message, String event, boolean autoHandling) {
        this.message = message;
        this.event = event;
        this.autoHandling = autoHandling;
    }

    public String getMessage() {
        return message;
    }

    public String getEvent() {
        return event;
    }

    public boolean isAutoHandling() {
        return autoHandling;
    }

    @Override
    public String toString() {
        return "message: " + message + ", event: " + event + ", autoHandling: " + autoHandling;
    }
}
