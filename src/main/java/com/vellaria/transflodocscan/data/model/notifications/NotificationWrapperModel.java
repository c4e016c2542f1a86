/*
 * Wraps a single NotificationModel so it can travel as its own Parcelable. The whole payload is
 * the nested notification, written with writeParcelable and read back with NotificationModel's
 * class loader.
 */
package com.vellaria.transflodocscan.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationWrapperModel implements Parcelable {

    public static Parcelable.Creator<NotificationWrapperModel> CREATOR = new Parcelable.Creator<NotificationWrapperModel>() {
        @Override
        public NotificationWrapperModel createFromParcel(Parcel source) {
            return new NotificationWrapperModel(source);
        }

        @Override
        public NotificationWrapperModel[] newArray(int size) {
            return new NotificationWrapperModel[size];
        }
    };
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

    public NotificationWrapperModel() {
    }

    /**
     * The class loader lets the Parcel resolve the nested class that writeToParcel recorded. A
     * null notification written out comes back as null.
     */
    private NotificationWrapperModel(Parcel in) {
        this.notification = in.readParcelable(NotificationModel.class.getClassLoader());
    }
}
