/*
 * Carries counts of new notifications and new commands along with a list of command notifications,
 * and moves them through Parcels. The counts are separate fields: nothing here ties newCommands to
 * the size of the commands list.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NotificationsCountModel implements Parcelable {

    private List<NotificationModel> commands;

    private int newNotifications;
    private int newCommands;

    public List<NotificationModel> getCommands(){
        return commands;
    }

    public void setCommands(List<NotificationModel> commands){
        this.commands = commands;
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    public void setNewNotifications(int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public int getNewCommands() {
        return newCommands;
    }

    public void setNewCommands(int newCommands) {
        this.newCommands = newCommands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two counts are written before the list, and the Parcel constructor reads them in the
        // same order. A null list comes back as null.
        dest.writeInt(this.newNotifications);
        dest.writeInt(this.newCommands);
        dest.writeTypedList(this.commands);
    }

    /**
     * The counts stay 0 and the list stays null until set.
     */
    public NotificationsCountModel() {
    }

    public static Creator<NotificationsCountModel> CREATOR = new Creator<NotificationsCountModel>() {
        @Override
        public NotificationsCountModel createFromParcel(Parcel source) {
            return new NotificationsCountModel(source);
        }

        @Override
        public NotificationsCountModel[] newArray(int size) {
            return new NotificationsCountModel[size];
        }
    };

    private NotificationsCountModel(Parcel in) {
        this.newNotifications = in.readInt();
        this.newCommands = in.readInt();
        this.commands = in.createTypedArrayList(NotificationModel.CREATOR);
    }

}
