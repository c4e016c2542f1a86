/*
 * Carries upload details for one entry in a batch notification: a unique id, an encoding string, a
 * size and a sharpness score. BatchNotificationModel keeps a list of these and moves them through
 * a Parcel with writeTypedList and readTypedList using this CREATOR. The field order in
 * writeToParcel must therefore stay identical to the Parcel constructor.
 */
package com.vellaria.transflodocscan.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchItemNotification implements Parcelable {

    public static final Creator<BatchItemNotification> CREATOR = new Creator<BatchItemNotification>() {
        @Override
        public BatchItemNotification createFromParcel(Parcel in) {
            return new BatchItemNotification(in);
        }

        @Override
        public BatchItemNotification[] newArray(int size) {
            return new BatchItemNotification[size];
        }
    };
    private String uniqueID;
    private String encoding;
    private long size;
    private int sharpness;

    public BatchItemNotification(String uniqueID, String encoding, long size, int sharpness) {
        this.uniqueID = uniqueID;
        this.encoding = encoding;
        this.size = size;
        this.sharpness = sharpness;
    }

    /**
     * Leaves both strings null and the numbers at zero until the setters fill them.
     */
    public BatchItemNotification() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: two strings, then a long, then an
     * int. Reordering either side shifts every later value.
     */
    protected BatchItemNotification(Parcel in) {
        uniqueID = in.readString();
        encoding = in.readString();
        size = in.readLong();
        sharpness = in.readInt();
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueID);
        dest.writeString(encoding);
        dest.writeLong(size);
        dest.writeInt(sharpness);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
