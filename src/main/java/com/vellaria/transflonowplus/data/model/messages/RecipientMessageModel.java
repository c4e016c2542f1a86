/*
 * Holds one chat message and carries it across an Android Parcel. Most fields have setters;
 * direction and sender have none, and direction is protected so subclasses and classes in this
 * package can assign it directly. The Parcel constructor reads the eight fields in exactly the
 * order writeToParcel writes them, so both must change together.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat message between the driver and a fleet: direction 1 is sent by the driver, 2 received.
 * The time stamp is the server's text ("MM-dd-yyyy HH:mm:ss Z"); a message about a load carries
 * its id and number.
 */
public class RecipientMessageModel implements Parcelable {
    private String id;
    private String recipientId;
    /**
     * Protected rather than private and without a setter, so only this class, its package or
     * subclasses can change it.
     */
    protected int direction;
    /**
     * Kept as text, not parsed, so ordering or comparing messages by time needs parsing by the
     * caller.
     */
    private String timeStamp;
    private String sender;
    private String message;
    /**
     * A primitive long, so a message never tied to a load holds 0 here rather than null.
     */
    private long loadId;
    private String loadNumber;

    public RecipientMessageModel() {
    }

    protected RecipientMessageModel(Parcel in) {
        id = in.readString();
        recipientId = in.readString();
        direction = in.readInt();
        timeStamp = in.readString();
        sender = in.readString();
        message = in.readString();
        // loadId is read as a long between the message string and loadNumber, matching the write
        // order; reading it anywhere else would shift every later value.
        loadId = in.readLong();
        loadNumber = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public int getDirection() {
        return direction;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getLoadId() {
        return loadId;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(recipientId);
        dest.writeInt(direction);
        dest.writeString(timeStamp);
        dest.writeString(sender);
        dest.writeString(message);
        dest.writeLong(loadId);
        dest.writeString(loadNumber);
    }

    /**
     * Android rebuilds the message through CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls of the given size.
     */
    public static final Creator<RecipientMessageModel> CREATOR = new Creator<RecipientMessageModel>() {
        @Override
        public RecipientMessageModel createFromParcel(Parcel source) {
            return new RecipientMessageModel(source);
        }

        @Override
        public RecipientMessageModel[] newArray(int size) {
            return new RecipientMessageModel[size];
        }
    };
}
