/*
 * Wraps a single NotificationModel so it can be passed as one Parcelable. The nested notification
 * is written with its class name and read back through NotificationModel's class loader, null
 * included.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationWrapperModel implements Parcelable {
    private NotificationModel notification;

    public NotificationModel getNotification() {
        return notification;
    }

    public void setNotification(NotificationModel notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.notification, 0);
    }

    /**
     * The no-arg constructor leaves notification null until setNotification is called.
     */
    public NotificationWrapperModel() {
    }

    public static Creator<NotificationWrapperModel> CREATOR = new Creator<NotificationWrapperModel>() {
        @Override
        public NotificationWrapperModel createFromParcel(Parcel source) {
            return new NotificationWrapperModel(source);
        }

        @Override
        public NotificationWrapperModel[] newArray(int size) {
            return new NotificationWrapperModel[size];
        }
    };

    private NotificationWrapperModel(Parcel in) {
        this.notification = in.readParcelable(NotificationModel.class.getClassLoader());
    }
}
