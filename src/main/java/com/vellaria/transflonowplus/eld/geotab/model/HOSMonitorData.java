/*
 * Builds an immutable monitoring event tagged with the fixed feature "Geotab": the constructor
 * stamps the current time and packs user name, session id and a caller timestamp into a small JSON
 * object string.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class HOSMonitorData {

    private static final String SESSION = "Session";
    private static final String USER_NAME = "UserName";
    private static final String TIMESTAMP = "Timestamp";

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Three key/value pairs filled in order by setData: UserName, Session, Timestamp.
     */
    private static final String DATA = "{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}";

    private final String recipientId;
    private final String feature;
    private final String event;
    private final String timeStamp;
    private final String data;

    /**
     * The timestamp argument goes only into data; getTimeStamp instead returns the time of
     * construction.
     */
    public HOSMonitorData(String recipientId, String event, String userName, String sessionId, String timestamp) {
        this.recipientId = recipientId;
        this.feature = "Geotab";
        this.event = event;
        this.timeStamp = formatTime();
        this.data = setData(userName, sessionId, timestamp);
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getFeature() {
        return feature;
    }

    public String getEvent() {
        return event;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getData() {
        return data;
    }

    private String setData(String userName, String session, String timestamp) {
        return String.format(DATA, USER_NAME, userName, SESSION, session, TIMESTAMP, timestamp);
    }

    /**
     * Formats the device clock in the default time zone with a numeric offset such as +0000 and no
     * milliseconds.
     */
    private String formatTime() {
        DateTime time = new DateTime(System.currentTimeMillis());
        return DateTimeFormat.forPattern(DATE_PATTERN).print(time);
    }
}
