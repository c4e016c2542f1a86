package com.vellaria.transflonowplus.v2.mvvm.model.eld;

import java.util.Locale;

/**
 * One hours-of-service timer of the ELD panel: its type and the seconds it shows.
 */
public class EldTimer {
    private final String type;
    private final long time;

    public EldTimer(String type, long time) {
        this.type = type;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    /**
     * Seconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * Hours and minutes, e.g. 3725 s gives "01:02".
     */
    public String getFormattedTime() {
        long minutes = Math.max(time, 0) / 60;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
