package com.vellaria.transflonowplus.v2.mvvm.model.dot;

/**
 * One hours-of-service timer: the seconds left (or spent, for "Resting") and its type, such as
 * "Driving", "Workday", "Rest" or "Cycle".
 */
public class DOTAvailabilityData {
    private final long timeInSeconds;
    private final String type;

    public DOTAvailabilityData(long timeInSeconds, String type) {
        this.timeInSeconds = timeInSeconds;
        this.type = type;
    }

    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    public String getType() {
        return type;
    }
}
