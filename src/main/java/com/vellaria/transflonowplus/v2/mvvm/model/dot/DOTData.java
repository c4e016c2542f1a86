package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import java.util.ArrayList;
import java.util.List;

/**
 * A driver's hours-of-service state as last synced from the ELD server, stored as JSON between
 * launches. The duty status is -1 until one is known.
 */
public class DOTData {
    private int dutyStatus = -1;
    private List<DOTAvailabilityData> availabilityList = new ArrayList<>();
    private long lastSyncTimestamp;
    private long dutyTimestampInSeconds;
    private long serverTimeDiffInSeconds;
    private String activeDriverId;
    private boolean offline;
    private boolean loggedOut;
    private boolean neverLaunched;
    private boolean notConnected;

    public DOTData() {
    }

    /**
     * A state with no timers: the ELD was never opened (neverLaunched), or the driver logged out.
     */
    public DOTData(boolean neverLaunched, boolean loggedOut) {
        this.neverLaunched = neverLaunched;
        this.loggedOut = loggedOut;
    }

    /**
     * As {@link #DOTData(boolean, boolean)}, and whether the ELD server could not be reached.
     */
    public DOTData(boolean neverLaunched, boolean loggedOut, boolean notConnected) {
        this(neverLaunched, loggedOut);
        this.notConnected = notConnected;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(int dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    /**
     * The timers as the server gave them; add to it to fill a new report.
     */
    public List<DOTAvailabilityData> getAvailabilityList() {
        if (availabilityList == null) {
            availabilityList = new ArrayList<>();
        }
        return availabilityList;
    }

    /**
     * Device time (ms) of the sync the timers come from.
     */
    public long getLastSyncTimestamp() {
        return lastSyncTimestamp;
    }

    public void setLastSyncTimestamp(long lastSyncTimestamp) {
        this.lastSyncTimestamp = lastSyncTimestamp;
    }

    /**
     * Server time (s) of the last duty status change.
     */
    public long getDutyTimestampInSeconds() {
        return dutyTimestampInSeconds;
    }

    public void setDutyTimestampInSeconds(long dutyTimestampInSeconds) {
        this.dutyTimestampInSeconds = dutyTimestampInSeconds;
    }

    /**
     * How far the server clock is ahead of the device's, in seconds.
     */
    public long getServerTimeDiffInSeconds() {
        return serverTimeDiffInSeconds;
    }

    public void setServerTimeDiffInSeconds(long serverTimeDiffInSeconds) {
        this.serverTimeDiffInSeconds = serverTimeDiffInSeconds;
    }

    public String getActiveDriverId() {
        return activeDriverId;
    }

    public void setActiveDriverId(String activeDriverId) {
        this.activeDriverId = activeDriverId;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public boolean hasNeverLaunched() {
        return neverLaunched;
    }

    public boolean isNotConnected() {
        return notConnected;
    }
}
