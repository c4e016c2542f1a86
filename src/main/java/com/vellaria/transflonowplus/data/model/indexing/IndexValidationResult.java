/*
 * Records one field's validation result: its name, whether it is valid and a reason. It also
 * carries that result through a Parcel.
 */
package com.vellaria.transflonowplus.data.model.indexing;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexValidationResult implements Parcelable {
    // Properties
    private String fieldName;
    private String reason;
    private boolean isValid;

    // Methods
    public IndexValidationResult() { }
    /**
     * Takes validity before the reason. The Parcel order likewise puts validity between the name
     * and the reason.
     */
    public IndexValidationResult(String fieldName, boolean isValid, String reason) {
        this.fieldName = fieldName;
        this.isValid = isValid;
        this.reason = reason;
    }
    /**
     * Reads fieldName, the validity byte and reason in that order, matching writeToParcel; a byte
     * of 1 means valid and anything else means invalid.
     */
    public IndexValidationResult(Parcel in) {
        this.fieldName = in.readString();
        this.isValid = in.readByte() == 1;
        this.reason = in.readString();
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean valid) {
        isValid = valid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldName);
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeString(reason);
    }

    /**
     * IndexFieldValidationResponseModel's Parcel constructor passes this to readTypedList to
     * rebuild its list of results.
     */
    public static Creator<IndexValidationResult> CREATOR = new Creator<IndexValidationResult>() {
        public IndexValidationResult createFromParcel(Parcel source) {
            return new IndexValidationResult(source);
        }

        @Override
        public IndexValidationResult[] newArray(int size) {
            return new IndexValidationResult[size];
        }
    };
}
