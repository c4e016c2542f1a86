package com.vellaria.transflonowplus.v3.domain.loads.model.load;

/**
 * How a load's breadcrumbs are tracked: how long, how often a location is taken and how often
 * they are sent to the server.
 */
public class TrackingOptions {

    private final int trackingInterval;
    private final int trackingTime;
    private final int serverInterval;

    public TrackingOptions(int trackingInterval, int trackingTime, int serverInterval) {
        this.trackingInterval = trackingInterval;
        this.trackingTime = trackingTime;
        this.serverInterval = serverInterval;
    }

    public int getTrackingInterval() {
        return trackingInterval;
    }

    public int getTrackingTime() {
        return trackingTime;
    }

    public int getServerInterval() {
        return serverInterval;
    }
}
