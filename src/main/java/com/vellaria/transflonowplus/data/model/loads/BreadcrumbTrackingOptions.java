package com.vellaria.transflonowplus.data.model.loads;


/**
 * How a load is tracked: minutes between locations, hours of tracking and minutes between uploads.
 */
public class BreadcrumbTrackingOptions {
    private int trackingInterval;
    private int trackingTime;
    private int serverInterval;

    public BreadcrumbTrackingOptions() {
    }

    public BreadcrumbTrackingOptions(int trackingInterval, int trackingTime, int serverInterval) {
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
