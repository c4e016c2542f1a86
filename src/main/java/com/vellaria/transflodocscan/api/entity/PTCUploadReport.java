/*
 * Immutable record of one upload notification: seven strings set once through the constructor and
 * read back through getters, with no setters.
 */
package com.vellaria.transflodocscan.api.entity;

import com.vellaria.transflodocscan.util.StringUtils;

public class PTCUploadReport {

    private String notificationId;
    private String fleetId;
    private String title;
    private String objectId;
    private String timeStamp;
    private String messageHtml;
    private String objectType;

    /**
     * Arguments are taken by position in field order, so swapping two of the strings still
     * compiles.
     */
    public PTCUploadReport(String notificationId, String fleetId, String title, String objectId, String timeStamp, String messageHtml, String objectType) {
        this.notificationId = notificationId;
        this.fleetId = fleetId;
        this.title = title;
        this.objectId = objectId;
        this.timeStamp = timeStamp;
        this.messageHtml = messageHtml;
        this.objectType = objectType;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * The result depends on objectId alone, tested with StringUtils.isEmpty; title, message and
     * the other fields play no part.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(objectId);
    }

    /**
     * Builds a new instance on every call with all seven fields set to empty strings, giving
     * callers a non-null placeholder.
     */
    public static final PTCUploadReport empty() {
        return new PTCUploadReport("", "", "", "", "", "", "");
    }

}
