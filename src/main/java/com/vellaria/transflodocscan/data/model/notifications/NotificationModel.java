/*
 * Holds one server notification as seven strings: its ids, a title, an object reference, a
 * timestamp string and HTML message text. These strings move through a Parcel, and the Parcel
 * constructor and writeToParcel must list them in the same order. NotificationWrapperModel and
 * BatchNotificationModel nest it and read it back with this class's loader. BatchNotificationModel
 * also parses its timestamp string into a time value.
 */
package com.vellaria.transflodocscan.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationModel implements Parcelable {

    public static Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
    private String notificationId;
    private String recipientId;
    private String title;
    private String objectId;
    private String objectType;
    private String timeStamp;
    private String messageHtml;

    /**
     * Private, so the only way to build an instance from a Parcel is through CREATOR. Each
     * readString matches one writeString in writeToParcel, position by position.
     */
    private NotificationModel(Parcel in) {
        notificationId = in.readString();
        recipientId = in.readString();
        title = in.readString();
        objectId = in.readString();
        objectType = in.readString();
        timeStamp = in.readString();
        messageHtml = in.readString();
    }

    public NotificationModel() {
    }

    /**
     * Stores every argument as given, with no null or format checks. timeStamp is kept as raw text
     * and only parsed later by readers such as BatchNotificationModel.
     */
    public NotificationModel(String notificationId, String recipientId, String title, String objectId, String objectType, String timeStamp, String messageHtml) {
        this.notificationId = notificationId;
        this.recipientId = recipientId;
        this.title = title;
        this.objectId = objectId;
        this.objectType = objectType;
        this.timeStamp = timeStamp;
        this.messageHtml = messageHtml;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
        dest.writeString(recipientId);
        dest.writeString(title);
        dest.writeString(objectId);
        dest.writeString(objectType);
        dest.writeString(timeStamp);
        dest.writeString(messageHtml);
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "title='" + title + '\'' +
                ", messageHtml='" + messageHtml + '\'' +
                ", notificationId=" + notificationId +
                '}';
    }
}
