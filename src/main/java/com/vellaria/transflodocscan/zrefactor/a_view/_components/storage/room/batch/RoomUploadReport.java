/*
 * Storage copy of an upload report, holding seven strings that Converter copies one to one from
 * and to PTCUploadReport. Gson writes it as one JSON object in the uploadReport column, reading
 * these private fields by name, so renaming a field changes its JSON key.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

public class RoomUploadReport {

    // region Properties

    private String notificationId;
    private String fleetId;
    private String title;
    private String objectId;
    /**
     * Kept as text, exactly as received; it is neither parsed nor checked here.
     */
    private String timeStamp;
    private String messageHtml;
    private String objectType;

    // endregion Properties

    // region Constructors

    public RoomUploadReport(
            String notificationId,
            String fleetId,
            String title,
            String objectId,
            String timeStamp,
            String messageHtml,
            String objectType) {
        this.notificationId = notificationId;
        this.fleetId = fleetId;
        this.title = title;
        this.objectId = objectId;
        this.timeStamp = timeStamp;
        this.messageHtml = messageHtml;
        this.objectType = objectType;
    }

    // endregion Constructors

    // region Public Methods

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

    // endregion Public Methods
}
