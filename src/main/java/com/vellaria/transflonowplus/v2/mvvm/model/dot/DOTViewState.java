/*
 * Value object built by DOTViewStateManager and pushed through DOTModel's BehaviorSubject. It
 * carries one headline timer as seconds and a label, the numeric duty status, and flags for
 * offline, first launch, logged out and not connected, along with the full timer list. The shown
 * manager always passes 100 as the percentage.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import java.util.List;

public class DOTViewState {

    private final String activeDriverId;
    /**
     * Counts up from the status change for resting statuses and down for remaining-time timers; 0
     * with an empty label when no timer applies.
     */
    private final long timeInSeconds;
    private final String timerLabel;
    private final int dutyStatus;
    private final int percentage;
    private final boolean isOffline;
    private final boolean firstLaunch;
    private final boolean isLoggedOut;
    private final boolean notConnected;
    /**
     * Stored as given without copying; for resting statuses the first entry is the resting timer.
     */
    private final List<DOTAvailabilityData> timers;

    public DOTViewState(String activeDriverId, long timeInSeconds, String timerLabel,
                        int dutyStatus, int percentage, boolean isOffline, boolean firstLaunch,
                        boolean isLoggedOut, boolean notConnected, List<DOTAvailabilityData> timers) {
        this.activeDriverId = activeDriverId;
        this.timeInSeconds = timeInSeconds;
        this.timerLabel = timerLabel;
        this.dutyStatus = dutyStatus;
        this.percentage = percentage;
        this.isOffline = isOffline;
        this.firstLaunch = firstLaunch;
        this.isLoggedOut = isLoggedOut;
        this.notConnected = notConnected;
        this.timers = timers;
    }

    public String getActiveDriverId() {
        return activeDriverId;
    }

    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    public String getTimerLabel() {
        return timerLabel;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public int getPercentage() {
        return percentage;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public boolean isNotConnected() {
        return notConnected;
    }

    public List<DOTAvailabilityData> getTimers() {
        return timers;
    }
}
