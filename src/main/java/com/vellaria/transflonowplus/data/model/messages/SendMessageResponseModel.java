/*
 * Carries the id and time stamp returned for a sent message, and moves both strings through
 * Parcels, writing and reading them in the same order.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class SendMessageResponseModel implements Parcelable {

    /**
     * No setters exist, and inside this class only the private Parcel constructor assigns these
     * fields. A model built with the public constructor therefore reports null for both.
     */
    private String id;
    private String timeStamp;

    public SendMessageResponseModel(){
    }

    public String getId(){
        return id;
    }

    public String getTimeStamp(){
        return timeStamp;
    }

    public static Parcelable.Creator<SendMessageResponseModel> CREATOR = new Creator<SendMessageResponseModel>() {
        @Override
        public SendMessageResponseModel createFromParcel(Parcel source) {
            return new SendMessageResponseModel(source);
        }

        @Override
        public SendMessageResponseModel[] newArray(int size) {
            return new SendMessageResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.timeStamp);
    }

    private SendMessageResponseModel(Parcel in) {
        this.id = in.readString();
        this.timeStamp = in.readString();
    }
}
