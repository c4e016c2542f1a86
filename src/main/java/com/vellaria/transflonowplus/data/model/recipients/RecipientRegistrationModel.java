/*
 * Extends the validation payload of fields and user with a recipient id, which can be set in a
 * chain. Its parcel layout is the parent's data followed by the id string, and its own CREATOR
 * builds this subclass.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;

public class RecipientRegistrationModel extends RecipientValidationModel {

    private String recipientId;

    public RecipientRegistrationModel() {
    }

    public RecipientRegistrationModel setRecipientId(String recipientId) {
        this.recipientId = recipientId;
        return this;
    }

    public String getRecipientId() {
        return recipientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data is read first by the parcel constructor, so it is written first too
        super.writeToParcel(dest, flags);
        dest.writeString(this.recipientId);
    }

    private RecipientRegistrationModel(Parcel in) {
        // super(in) consumes the field list and the user first, which leaves the parcel positioned
        // at the recipient id.
        super(in);
        this.recipientId = in.readString();
    }

    /**
     * Declared here as well, so that unparceling through this class yields the subclass and not
     * the parent.
     */
    public static Creator<RecipientRegistrationModel> CREATOR = new Creator<RecipientRegistrationModel>() {
        @Override
        public RecipientRegistrationModel createFromParcel(Parcel source) {
            return new RecipientRegistrationModel(source);
        }

        @Override
        public RecipientRegistrationModel[] newArray(int size) {
            return new RecipientRegistrationModel[size];
        }
    };
}
