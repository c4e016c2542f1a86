/*
 * Holds one stored notification as values fixed in the constructor and read back through getters.
 * Its action is a MenuItemFunction, the same type a menu item uses, so a notification's button can
 * open anything a menu item can.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.notification;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemFunction;

/**
 * One stored notification: what it is about (objectType and objectId), its text, when it came,
 * whether it was read, and the menu function its action button opens.
 */
public class TFNotification {
    private final String id;
    private final String fleetId;
    private final String title;
    private final String objectId;
    /**
     * The value NotificationRepo's filterType is matched against; that filter lists object types
     * separated by commas.
     */
    private final String objectType;
    private final long timeStamp;
    private final String messageHtml;
    private final String actionLabel;
    /**
     * Final, so marking a notification read does not change this object; only a new instance shows
     * it as read.
     */
    private final boolean alreadyRead;
    private final int position;
    private final String pageStartId;
    private final String pageEndId;
    /**
     * The function its action button opens.
     */
    private final MenuItemFunction action;

    /**
     * Takes all thirteen values in field order. Eight are Strings, so keep the order when calling
     * it.
     */
    public TFNotification(String id, String fleetId, String title, String objectId, String objectType,
                          long timeStamp, String messageHtml, String actionLabel, boolean alreadyRead,
                          int position, String pageStartId, String pageEndId, MenuItemFunction action) {
        this.id = id;
        this.fleetId = fleetId;
        this.title = title;
        this.objectId = objectId;
        this.objectType = objectType;
        this.timeStamp = timeStamp;
        this.messageHtml = messageHtml;
        this.actionLabel = actionLabel;
        this.alreadyRead = alreadyRead;
        this.position = position;
        this.pageStartId = pageStartId;
        this.pageEndId = pageEndId;
        this.action = action;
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

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * Epoch milliseconds.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }
}
