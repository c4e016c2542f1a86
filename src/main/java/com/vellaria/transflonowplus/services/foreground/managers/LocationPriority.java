package com.vellaria.transflonowplus.services.foreground.managers;

/**
 * Whether foreground location tracking should run, and for which kind of geofences (which sets the
 * tracking interval).
 */
public class LocationPriority {

    public enum TrackingType {
        LOAD_FENCES,
        EVENT_FENCES,
        NONE
    }

    private final boolean shouldRun;
    private final TrackingType type;

    public LocationPriority(boolean shouldRun, TrackingType type) {
        this.shouldRun = shouldRun;
        this.type = type;
    }

    public boolean isShouldRun() {
        return shouldRun;
    }

    public TrackingType getType() {
        return type;
    }
}
