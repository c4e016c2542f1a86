/*
 * Represents one notification. It holds ids, title, type and time stamp strings, an HTML body, an
 * optional nested command and feature action, and action button text. writeToParcel flattens these
 * in a fixed order, and the private Parcel constructor reads them back in that order, rebuilding
 * nested models through their class loaders. ObjectTypes lists the objectType strings named in
 * this code, and toString gives a short text summary.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

public class NotificationModel implements Parcelable {
    private String notificationId;
    private String recipientId;
    private String title;
    /**
     * objectId and objectType are stored as given; objectType is a plain string, and the values
     * named here are listed in ObjectTypes.
     */
    private String objectId;
    private String objectType;
    private String timeStamp;
    private String messageHtml;

    /**
     * A notification may carry a CommandModel, a MobileFeatureModel, both or neither. Each is
     * written as null when absent and read back as null.
     */
    private CommandModel command;
    private MobileFeatureModel action;

    private String actionButtonLabel;
    private String actionString;

    public NotificationModel(){
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationid) {
        this.notificationId = notificationid;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientid) {
        this.recipientId = recipientid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
    }

    public CommandModel getCommand() {
        return command;
    }

    public void setCommand(CommandModel command) {
        this.command = command;
    }

    public MobileFeatureModel getAction() {
        return action;
    }

    public void setAction(MobileFeatureModel action) {
        this.action = action;
    }

    public String getActionButtonLabel() {
        return actionButtonLabel;
    }

    public void setActionButtonLabel(String actionButtonLabel) {
        this.actionButtonLabel = actionButtonLabel;
    }

    public String getActionString() {
        return actionString;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    /**
     * Constant names don't always echo their values: COMMANDS holds Command, and the two TOD_
     * entries hold SearchResult and SearchPending. objectType itself is not restricted to this
     * set.
     */
    public interface ObjectTypes {
        String LOADS = "Loads";
        String SETTLEMENTS = "Settlements";
        String NEWS = "News";
        String TOPIC_NEWS = "TopicNews";
        String TRUCKSTOP_DEAL = "TruckStopDeal";
        String COMMANDS = "Command";
        String UPLOAD_CONFIRMATION = "UploadConfirmation";
        String NOTIFICATIONS = "Notifications";
        String TOPIC = "Topic";
        String LOAD_MESSAGE = "LoadMessage";
        String TOD_SearchResult = "SearchResult";
        String TOD_SearchPending = "SearchPending";
        String DOCUMENT_WORKFLOW = "DocumentWorkflow";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notificationId);
        dest.writeString(this.recipientId);
        dest.writeString(this.title);
        dest.writeString(this.objectId);
        dest.writeString(this.objectType);
        dest.writeString(this.timeStamp);
        dest.writeString(this.messageHtml);
        // writeParcelable records the nested object's class name before its fields so the reader
        // can recreate it. Flags 0 asks for no special write handling.
        dest.writeParcelable(this.command, 0);
        dest.writeParcelable(this.action, 0);
        dest.writeString(this.actionButtonLabel);
        dest.writeString(this.actionString);
    }

    /**
     * Reads must follow the exact order of writeToParcel: seven strings, the command, the action,
     * then the two label strings. Adding a field on only one side would misalign everything after
     * it.
     */
    private NotificationModel(Parcel in) {
        this.notificationId = in.readString();
        this.recipientId = in.readString();
        this.title = in.readString();
        this.objectId = in.readString();
        this.objectType = in.readString();
        this.timeStamp = in.readString();
        this.messageHtml = in.readString();
        // Each nested model is rebuilt with its own type's class loader so the framework can find
        // its CREATOR.
        this.command = in.readParcelable(CommandModel.class.getClassLoader());
        this.action = in.readParcelable(MobileFeatureModel.class.getClassLoader());
        this.actionButtonLabel = in.readString();
        this.actionString = in.readString();
    }

    public static Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    @Override
    public String toString() {
        return "NotificationModel{" +
            "title='" + title + '\'' +
            ", messageHtml='" + messageHtml + '\'' +
            ", notificationId=" + notificationId +
            '}';
    }
}
