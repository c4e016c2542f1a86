package com.vellaria.transflonowplus.eld.geotab.model;

/**
 * One availability of the driver, as the ELD server reports it: its type (e.g. "Driving",
 * "Duty", "Cycle") and the time left as a time span "[d.]hh:mm:ss[.fffffff]", negative when
 * over.
 */
public class DurationTypeModel {
    private String type;
    private String duration;

    public String getType() {
        return type;
    }

    /**
     * Whole seconds of the duration; a missing or malformed duration counts as -1, so it is
     * skipped as no availability.
     */
    public long getDurationInSeconds() {
        if (duration == null) return -1;
        String span = duration.trim();
        boolean negative = span.startsWith("-");
        if (negative) span = span.substring(1);
        try {
            long days = 0;
            int dot = span.indexOf('.');
            int colon = span.indexOf(':');
            if (dot >= 0 && dot < colon) {
                days = Long.parseLong(span.substring(0, dot));
                span = span.substring(dot + 1);
            }
            String[] parts = span.split(":");
            if (parts.length != 3) return -1;
            long seconds = days * 86400L + Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L
                    + (long) Double.parseDouble(parts[2]);
            return negative ? -seconds : seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
