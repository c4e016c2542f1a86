/*
 * Groups one NotificationModel with batch upload data: a confirmation viewer string, a size, a
 * duration, an image count and a list of BatchItemNotification entries. The whole tree travels
 * through a Parcel, with the notification written as a nested Parcelable and the items as a typed
 * list, so writeToParcel and the Parcel constructor must keep the same sequence. The reported
 * timestamp is computed from the notification's timestamp string through DateFormatter, not taken
 * from the stored field.
 */
package com.vellaria.transflodocscan.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflodocscan.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class BatchNotificationModel implements Parcelable {


    /**
     * The list is created first because readTypedList fills an existing list rather than returning
     * one. The notification is read with NotificationModel's class loader to match the
     * writeParcelable call that stored it.
     */
    protected BatchNotificationModel(Parcel in) {
        itemData = new ArrayList<>();
        notification = in.readParcelable(NotificationModel.class.getClassLoader());
        confirmationViewer = in.readString();
        size = in.readLong();
        duration = in.readLong();
        numberOfImages = in.readInt();
        timestamp = in.readLong();
        in.readTypedList(itemData, BatchItemNotification.CREATOR);
    }
    public static final Creator<BatchNotificationModel> CREATOR = new Creator<BatchNotificationModel>() {
        @Override
        public BatchNotificationModel createFromParcel(Parcel in) {
            return new BatchNotificationModel(in);
        }

        @Override
        public BatchNotificationModel[] newArray(int size) {
            return new BatchNotificationModel[size];
        }
    };
    private NotificationModel notification;
    private String confirmationViewer;
    private long size;
    private long duration;
    private int numberOfImages;

    /**
     * Written to and read from the Parcel, but getTimestamp does not return it and no setter
     * assigns it.
     */
    private long timestamp;
    private List<BatchItemNotification> itemData;

    public NotificationModel getNotification() {
        return notification;
    }

    public void setNotification(NotificationModel notification) {
        this.notification = notification;
    }

    public String getConfirmationViewer() {
        return confirmationViewer;
    }

    public void setConfirmationViewer(String confirmationViewer) {
        this.confirmationViewer = confirmationViewer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns the stored long widened to double.
     */
    public double getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getNumberOfImages() {
        return numberOfImages;
    }

    public void setNumberOfImages(int numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    /**
     * Returns zero when there is no notification or when anything in the parse call throws.
     * Otherwise it returns the getTime() value of the result DateFormatter produces from the
     * notification's timestamp string.
     */
    public long getTimestamp() {
        if (notification == null) {
            return 0;
        }
        try {
            return DateFormatter.formatUploadResponseDate(notification.getTimeStamp()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<BatchItemNotification> getItemData() {
        return itemData;
    }

    public void setItemData(List<BatchItemNotification> itemData) {
        this.itemData = itemData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notification, flags);
        dest.writeString(confirmationViewer);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(numberOfImages);
        dest.writeLong(timestamp);
        dest.writeTypedList(itemData);
    }

    public BatchNotificationModel(NotificationModel notification) {
        this.notification = notification;
        itemData = new ArrayList<>();
    }

    public BatchNotificationModel() {
        itemData = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
