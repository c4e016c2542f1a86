/*
 * Groups a notification list with a ChatRoomsHelper so both can be kept or passed around together
 * as one Parcelable. The public constructor starts with an empty list and an empty helper. The
 * Parcel constructor restores whatever was written, null included. writeToParcel writes the list
 * before the helper, matching the read order.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;

import java.util.ArrayList;
import java.util.List;

public class AlertCacheWrapperObject implements Parcelable{

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without going through the setters.
     */
    List<NotificationModel> notifications;
    ChatRoomsHelper messages;

    public List<NotificationModel> getNotifications(){
        return notifications;
    }

    public void setNotifications(List<NotificationModel> notifications){
        this.notifications = notifications;
    }

    public ChatRoomsHelper getMessages() {
        return messages;
    }

    public void setMessages(ChatRoomsHelper messages) {
        this.messages = messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(notifications);
        // The class name written here lets readParcelable rebuild the helper through
        // ChatRoomsHelper's class loader.
        dest.writeParcelable(messages, 0);
    }

    public static Parcelable.Creator<AlertCacheWrapperObject> CREATOR = new Creator<AlertCacheWrapperObject>() {
        @Override
        public AlertCacheWrapperObject createFromParcel(Parcel source) {
            return new AlertCacheWrapperObject(source);
        }

        @Override
        public AlertCacheWrapperObject[] newArray(int size) {
            return new AlertCacheWrapperObject[size];
        }
    };

    public AlertCacheWrapperObject() {
        notifications = new ArrayList<>();
        messages = new ChatRoomsHelper();
    }

    private AlertCacheWrapperObject(Parcel in) {
        notifications = in.createTypedArrayList(NotificationModel.CREATOR);
        messages = in.readParcelable(ChatRoomsHelper.class.getClassLoader());
    }
}
