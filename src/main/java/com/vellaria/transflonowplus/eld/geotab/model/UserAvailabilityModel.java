/*
 * Holds availability durations and the moment they were captured, and measures them against the
 * current clock to build a warning key or a warning map; a separate method formats the time from
 * the shared DOTModel view state. setDateTime moves the reference point, which shifts every
 * remaining-time calculation.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserAvailabilityModel {

    private final List<DurationTypeModel> availabilities = new ArrayList<>();

    private Date dateTime;

    private final HashMap<String,Integer> mWarnings = new HashMap<>();
    private final HashMap<String,Integer> mViolations = new HashMap<>();

    public UserAvailabilityModel() {
        dateTime = Calendar.getInstance().getTime();
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public List<DurationTypeModel> getAvailabilities() {
        return availabilities;
    }

    /**
     * Appends type plus remaining rate-minute blocks for each non-negative item at or below
     * warningTime; e.g. 7200 seconds, 600 s elapsed, rate 15 gives (7200-600)/900 = 7, appended
     * when warningTime is 7 or more. rate must be nonzero.
     */
    public String getWarningHash(int rate, int warningTime) {
        long    duration;
        int     parts;
        long    now = Calendar.getInstance().getTimeInMillis();
        long    then = dateTime.getTime();
        StringBuilder   hash = new StringBuilder();

        // Elapsed whole seconds since the availability snapshot
        duration = (now - then) / 1000L;

        for (DurationTypeModel item : availabilities) {
            if (item.getDurationInSeconds() >= 0) {
                parts = 0;

                if (item.getDurationInSeconds() > 0) {
                    parts = (int) (item.getDurationInSeconds() - duration) / (rate * 60);
                }

                if (parts <= warningTime) {
                    hash.append(item.getType()).append(parts);
                }
            }
        }

        return hash.toString();
    }

    public HashMap<String,Integer> getWarningsFor(int rate, int warningTime) {
        long    duration;
        int     parts;
        long    now = Calendar.getInstance().getTimeInMillis();
        long    then = dateTime.getTime();

        duration = (now - then) / 1000L;

        // The same map instance is cleared and refilled on each call, so a map returned earlier
        // changes too.
        mWarnings.clear();

        for (DurationTypeModel item : availabilities) {
            if (item.getDurationInSeconds() >= 0) {
                parts = 0;

                if (item.getDurationInSeconds() > 0) {
                    parts = (int) (item.getDurationInSeconds() - duration) / (rate * 60);
                }

                int warning = 0;

                // The stored value is the full original duration in whole minutes, not the
                // remaining time, and stays 0 for 60 seconds or less; 7200 seconds gives 120.
                if (item.getDurationInSeconds() > 60) {
                    warning = (int) item.getDurationInSeconds() / 60;
                }

                if (parts <= warningTime && isValidWarning(item)) {
                    mWarnings.put(item.getType(), warning);
                }
            }
        }

        return mWarnings;
    }

    public String getLowestAvailability() {
        String dotViewLabel = "Syncing...";
        
        DOTViewState currentDOTViewState = null;
        
        if(DOTModel.getInstance() != null) {
            currentDOTViewState = DOTModel.getInstance().getCurrentDOTViewState();
        }
        
        // A missing model or state, first launch, offline or not connected leaves the label at
        // "Syncing...".
        if(currentDOTViewState != null && !currentDOTViewState.isFirstLaunch() && !currentDOTViewState.isOffline() && !currentDOTViewState.isNotConnected()) {
            // e.g. 9000 seconds is 150 minutes, formatted as " 2:30" because the hour field is
            // space-padded to width 2.
            long totalMinutes = currentDOTViewState.getTimeInSeconds() / 60;
            
            // Format Time
            dotViewLabel = String.format("%2d:%02d", totalMinutes / 60, totalMinutes % 60);
            dotViewLabel = "(" + currentDOTViewState.getTimerLabel() + ") " + dotViewLabel;
        }
        
        return dotViewLabel;
    }

    public HashMap<String, Integer> getViolations() {
        return mViolations;
    }

    /**
     * Zero-duration items count only when their type is a key in the violations map.
     */
    private boolean isValidWarning(DurationTypeModel warning) {
        return warning != null && (warning.getDurationInSeconds() != 0 || mViolations.containsKey(warning.getType()));

    }
}
