/*
 * Carries the id-value fields and the user for a recipient validation, and serves as the base
 * class that adds a recipient id. It parcels the field list and then the user. The protected
 * parcel constructor reads them in the same order, so a subclass can call it and then read its own
 * data.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.user.UserModel;

import java.util.ArrayList;
import java.util.List;

public class RecipientValidationModel implements Parcelable {

    private List<IdValueModel> fields;
    private UserModel user;

    /**
     * Starts with a new user and an empty list, so getUser and addField work without setup.
     */
    public RecipientValidationModel() {
        this.user = new UserModel();
        this.fields = new ArrayList<>();
    }

    /**
     * Stores the given list as it is; addField then appends to that same list.
     */
    public void setFields(List<IdValueModel> fields) {
        this.fields = fields;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserModel getUser() {
        return user;
    }

    public void addField(IdValueModel idValueModel) {
        this.fields.add(idValueModel);
    }

    public List<IdValueModel> getFields() {
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.fields);
        dest.writeParcelable(this.user, 0);
    }

    protected RecipientValidationModel(Parcel in) {
        this.fields = new ArrayList<IdValueModel>();
        // readTypedList fills the supplied list using IdValueModel.CREATOR, so the list must exist
        // before the call.
        in.readTypedList(this.fields, IdValueModel.CREATOR);
        this.user = in.readParcelable(UserModel.class.getClassLoader());
    }

    public static Creator<RecipientValidationModel> CREATOR = new Creator<RecipientValidationModel>() {
        @Override
        public RecipientValidationModel createFromParcel(Parcel source) {
            return new RecipientValidationModel(source);
        }

        @Override
        public RecipientValidationModel[] newArray(int size) {
            return new RecipientValidationModel[size];
        }
    };
}
