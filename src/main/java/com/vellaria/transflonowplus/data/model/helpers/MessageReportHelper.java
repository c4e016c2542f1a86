package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-recipient message summary, passed between components as a Parcelable.
 */
public class MessageReportHelper implements Parcelable {
    // region Fields

    private String recipientId;
    /**
     * Held as a String, so the count is neither checked nor parsed here.
     */
    private String numberOfNewMessages;
    private String recipientName;
    private boolean hasUnreadMessages;
    private String recipientType;
    private boolean fromDefaultRecipient;

    // endregion Fields

    // region Constructors

    public MessageReportHelper() {
    }

    /**
     * The count is kept exactly as given. Name, type and both flags stay unset, as null and false.
     */
    public MessageReportHelper(String recipientId, String numberOd) {
        this.recipientId = recipientId;
        this.numberOfNewMessages = numberOd;
    }

    // endregion Constructors

    // region Getters and Setters

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setNumberOfNewMessages(String numberOfNewMessages) {
        this.numberOfNewMessages = numberOfNewMessages;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public boolean hasUnreadMessages() {
        return hasUnreadMessages;
    }

    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    public boolean isFromDefaultRecipient() {
        return fromDefaultRecipient;
    }

    public void setFromDefaultRecipient(boolean fromDefaultRecipient) {
        this.fromDefaultRecipient = fromDefaultRecipient;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    // endregion Getters and Setters

    /** Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Flatten this object in to a Parcel
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order. The Parcel constructor reads
        // in this same order, and both must change together.
        dest.writeString(this.recipientId);
        dest.writeString(this.recipientName);
        dest.writeString(recipientType);
        dest.writeString(this.numberOfNewMessages);
        dest.writeByte(this.hasUnreadMessages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fromDefaultRecipient ? (byte) 1 : (byte) 0);
    }

    /** Private Constructor utilized by {@link #CREATOR}
     */
    private MessageReportHelper(Parcel in) {
        this.recipientId = in.readString();
        this.recipientName = in.readString();
        this.recipientType = in.readString();
        this.numberOfNewMessages = in.readString();
        // Booleans travel as bytes, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        this.hasUnreadMessages = in.readByte() != 0;
        this.fromDefaultRecipient = in.readByte() != 0;
    }

    /* (non-Javadoc)
     * @see {@link Parcelable.Creator}
     */
    public static Parcelable.Creator<MessageReportHelper> CREATOR = new Parcelable.Creator<MessageReportHelper>() {
        @Override
        public MessageReportHelper createFromParcel(Parcel source) {
            return new MessageReportHelper(source);
        }

        @Override
        public MessageReportHelper[] newArray(int size) {
            return new MessageReportHelper[size];
        }
    };
}
