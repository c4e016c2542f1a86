/*
 * Turns DOTData into a DOTViewState by choosing a headline timer from the duty status and ageing
 * every server timer by the time since the last sync. Resting statuses show how long the driver
 * has been in that status; status 3 shows the smallest remaining timer of all types; statuses 1
 * and 9 show the smallest timer that is not Driving; any other code gets a zero timer with an
 * empty label. Both the headline timer and the full list read the clock separately, so they can
 * differ by the milliseconds between the calls.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import java.util.ArrayList;
import java.util.List;

public class DOTViewStateManager {

    private static final String TYPE_DRIVING = "Driving";

    public DOTViewState determineNewViewState(DOTData dotData) {
        DOTAvailabilityData timer = new DOTAvailabilityData(0, "");

        // Codes 0, 2, 8 and 10 must match isResting, or the headline and the timer list would
        // disagree about resting.
        switch (dotData.getDutyStatus()) {
            // resting statuses
            case 0:
            case 2:
            case 8:
            case 10:
                timer = getTimeResting(dotData);
                break;
            case 3:
                timer = getLowestTimer(dotData, true);
                break;
            case 9:
                timer = getLowestTimer(dotData, false);
                break;
            case 1:
                timer = getLowestTimer(dotData, false);
                break;
            default:
                break;
        }

        List<DOTAvailabilityData> timers = getTimers(dotData);

        return new DOTViewState(dotData.getActiveDriverId(), timer.getTimeInSeconds(), timer.getType(), dotData.getDutyStatus(), 100, dotData.isOffline(), dotData.hasNeverLaunched(), dotData.isLoggedOut(), dotData.isNotConnected(), timers);
    }

    private DOTAvailabilityData getLowestTimer(DOTData dotData, boolean isDriving) {
        // On equal times the earlier timer in the list is kept; an empty list, or only Driving
        // timers when isDriving is false, falls back to a zero timer.
        DOTAvailabilityData timer = null;
        List<DOTAvailabilityData> timers = dotData.getAvailabilityList();
        List<DOTAvailabilityData> newTimers = new ArrayList<>();

        // Can be negative if the device clock is behind the sync time; calculateTimeElapsed treats
        // that as 0.
        long elapsedTime = System.currentTimeMillis() - dotData.getLastSyncTimestamp();

        for (DOTAvailabilityData dotAvailabilityData : timers) {
            newTimers.add(calculateTimeElapsed(dotAvailabilityData, elapsedTime));
        }

        for (DOTAvailabilityData newTimer : newTimers) {
            if (!isDriving && newTimer.getType().equalsIgnoreCase(TYPE_DRIVING)) {
                continue;
            }

            if (timer == null) {
                timer = newTimer;
                continue;
            }

            if (newTimer.getTimeInSeconds() < timer.getTimeInSeconds()) {
                timer = newTimer;
            }
        }

        if (timer == null) {
            timer = new DOTAvailabilityData(0, "");
        }

        return timer;
    }

    private DOTAvailabilityData getTimeResting(DOTData dotData) {
        // Example: now 1,000,000 s, duty timestamp 999,400 s and server time difference 20 s give
        // 620 s resting.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        currentTimestamp = currentTimestamp - dotData.getDutyTimestampInSeconds();
        currentTimestamp = currentTimestamp + dotData.getServerTimeDiffInSeconds();
        return new DOTAvailabilityData(currentTimestamp, "Resting");
    }

    private List<DOTAvailabilityData> getTimers(DOTData dotData) {
        long elapsedTime = System.currentTimeMillis() - dotData.getLastSyncTimestamp();

        List<DOTAvailabilityData> timers = new ArrayList<>();

        if (isResting(dotData)) {
            timers.add(getTimeResting(dotData));
        }

        List<DOTAvailabilityData> dotTimers = dotData.getAvailabilityList();

        for (DOTAvailabilityData dotAvailabilityData : dotTimers) {
            timers.add(calculateTimeElapsed(dotAvailabilityData, elapsedTime));
        }

        return timers;
    }

    /**
     * Example: a 3,600 s timer with 125,400 ms elapsed becomes 3,600 - 125 = 3,475 s; the division
     * truncates, and results below zero are clamped to 0.
     */
    private DOTAvailabilityData calculateTimeElapsed(DOTAvailabilityData dotAvailabilityData, long elapsedTime) {
        if (elapsedTime < 0) {
            elapsedTime = 0;
        }

        elapsedTime /= 1000;

        long timeInSeconds = dotAvailabilityData.getTimeInSeconds() - elapsedTime;

        if (timeInSeconds < 0) {
            timeInSeconds = 0;
        }

        return new DOTAvailabilityData(timeInSeconds, dotAvailabilityData.getType());
    }

    private boolean isResting(DOTData dotData) {
        switch (dotData.getDutyStatus()) {
            case 0:
            case 2:
            case 8:
            case 10:
                return true;
        }

        return false;
    }
}
