/*
 * Holds one notification row for display: seven fields fixed at construction plus a read flag.
 * setAlreadyRead changes that flag in place, so every holder of the same instance sees the new
 * value.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications;

/**
 * One notification as the list shows it. Only the read flag changes, when the user opens it or
 * marks all read.
 */
public class NotificationViewData {
    private final String id;
    private final String fleetId;
    private final String title;
    private final String timeStamp;
    /**
     * Stored as given; this class neither parses nor escapes the markup.
     */
    private final String messageHtml;
    /**
     * objectType and objectId are passed through untouched; nothing here reads or checks them.
     */
    private final String objectType;
    private final String objectId;
    /**
     * The only non-final field, so it is the only state that can differ between two reads of the
     * same instance.
     */
    private boolean alreadyRead;

    public NotificationViewData(String id, String fleetId, String title, String timeStamp,
                                String messageHtml, String objectType, String objectId,
                                boolean alreadyRead) {
        this.id = id;
        this.fleetId = fleetId;
        this.title = title;
        this.timeStamp = timeStamp;
        this.messageHtml = messageHtml;
        this.objectType = objectType;
        this.objectId = objectId;
        this.alreadyRead = alreadyRead;
    }

    public String getId() {
        return id;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Already formatted for display.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(boolean alreadyRead) {
        this.alreadyRead = alreadyRead;
    }
}
