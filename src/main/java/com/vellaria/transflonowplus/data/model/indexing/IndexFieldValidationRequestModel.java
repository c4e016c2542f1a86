/*
 * Carries a driver's contact and ID fields and two lists of name/value pairs, the index fields and
 * the registration fields, for an index-field validation request. It also moves them through
 * Android's Parcel mechanism. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and Android uses CREATOR to rebuild an instance from a Parcel.
 */
package com.vellaria.transflonowplus.data.model.indexing;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;

import java.util.ArrayList;
import java.util.List;

public class IndexFieldValidationRequestModel implements Parcelable {
    // Properties
    private String Email, DriverId, DivisionId, PhoneNumber;
    private List<NameValueModel> IndexFields, RegistrationFields;

    // Methods
    public IndexFieldValidationRequestModel() {
        // Both lists start empty, so callers can add to them without a null check unless a setter
        // replaces them with null.
        RegistrationFields = new ArrayList<>();
        IndexFields = new ArrayList<>();
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }

    public String getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(String divisionId) {
        DivisionId = divisionId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public List<NameValueModel> getRegistrationFields() {
        return RegistrationFields;
    }

    public void setRegistrationFields(List<NameValueModel> registrationFields) {
        RegistrationFields = registrationFields;
    }

    public List<NameValueModel> getIndexFields() {
        return IndexFields;
    }

    public void setIndexFields(List<NameValueModel> indexFields) {
        IndexFields = indexFields;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is Email, DriverId, DivisionId, PhoneNumber, IndexFields, RegistrationFields.
        // The Parcel constructor reads in the same order, so any added field must go in at the
        // same position in both.
        dest.writeString(Email);
        dest.writeString(DriverId);
        dest.writeString(DivisionId);
        dest.writeString(PhoneNumber);
        dest.writeTypedList(IndexFields);
        dest.writeTypedList(RegistrationFields);
    }

    protected IndexFieldValidationRequestModel(Parcel in) {
        Email = in.readString();
        DriverId = in.readString();
        DivisionId = in.readString();
        PhoneNumber = in.readString();
        // readTypedList fills an existing list, so both lists are created before it is called.
        IndexFields = new ArrayList<>();
        RegistrationFields = new ArrayList<>();
        in.readTypedList(IndexFields, NameValueModel.CREATOR);
        in.readTypedList(RegistrationFields, NameValueModel.CREATOR);
    }

    public static Parcelable.Creator<IndexFieldValidationRequestModel> CREATOR =
            new Parcelable.Creator<IndexFieldValidationRequestModel>() {
                public IndexFieldValidationRequestModel createFromParcel(Parcel source) {
                    return new IndexFieldValidationRequestModel(source);
                }

                @Override
                public IndexFieldValidationRequestModel[] newArray(int size) {
                    return new IndexFieldValidationRequestModel[size];
                }
            };
}
