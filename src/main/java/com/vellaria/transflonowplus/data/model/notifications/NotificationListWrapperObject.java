/*
 * Holds newly received notifications plus lists of notification ids marked read and unread, and
 * carries all three through Parcels. The lists are final and never replaced. The getters return
 * them directly, so callers fill or clear them in place. The Parcel constructor fills fresh lists
 * in the order writeToParcel wrote them.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotificationListWrapperObject implements Parcelable {

    private final List<NotificationModel> newNotifications;
    private final List<String> readNotificationIds;
    private final List<String> unreadNotificationIds;

    public List<NotificationModel> getNewNotifications(){
        return newNotifications;
    }

    public List<String> getReadNotificationIds(){
        return readNotificationIds;
    }

    public List<String> getUnreadNotificationIds(){
        return unreadNotificationIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.newNotifications);
        dest.writeStringList(this.readNotificationIds);
        dest.writeStringList(this.unreadNotificationIds);
    }

    public NotificationListWrapperObject(){
        newNotifications = new ArrayList<>();
        readNotificationIds = new ArrayList<>();
        unreadNotificationIds = new ArrayList<>();
    }

    public static Creator<NotificationListWrapperObject> CREATOR = new Creator<NotificationListWrapperObject>() {
        @Override
        public NotificationListWrapperObject createFromParcel(Parcel source) {
            return new NotificationListWrapperObject(source);
        }

        @Override
        public NotificationListWrapperObject[] newArray(int size) {
            return new NotificationListWrapperObject[size];
        }
    };

    private NotificationListWrapperObject(Parcel in) {
        // The lists are created before reading because readTypedList and readStringList fill an
        // existing list rather than returning a new one. The final fields must also be assigned in
        // this constructor.
        newNotifications = new ArrayList<>();
        readNotificationIds = new ArrayList<>();
        unreadNotificationIds = new ArrayList<>();

        in.readTypedList(this.newNotifications, NotificationModel.CREATOR);
        in.readStringList(this.readNotificationIds);
        in.readStringList(this.unreadNotificationIds);
    }
}
