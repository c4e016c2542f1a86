/*
 * Describes a recipient by id, name, type, default and registration-validation flags, and a list
 * of field models. The setters return this, so a model can be built in one chained expression, and
 * the list starts empty so addField works right away. The class is Parcelable, and its private
 * constructor is the reading side of writeToParcel.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.fields.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class RecipientModel implements Parcelable {

    private String recipientId;
    private String name;
    private String recipientType;
    private boolean isDefault;
    private boolean performRegistrationValidation;
    private List<FieldModel> fields;

    /**
     * Starts with an empty list so addField can append without a null check.
     */
    public RecipientModel() {
        this.fields = new ArrayList<>();
    }

    public RecipientModel setRecipientId(String recipientId) {
        this.recipientId = recipientId;
        return this;
    }

    public RecipientModel setName(String name) {
        this.name = name;
        return this;
    }

    public RecipientModel setRecipientType(String recipientType) {
        this.recipientType = recipientType;
        return this;
    }

    public RecipientModel setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    public RecipientModel setPerformRegistrationValidation(boolean performRegistrationValidation) {
        this.performRegistrationValidation = performRegistrationValidation;
        return this;
    }

    /**
     * Stores the caller's list instance rather than a copy, so later changes the caller makes to
     * that list show in this model; after passing null, addField would throw.
     */
    public RecipientModel setFields(ArrayList<FieldModel> fields) {
        this.fields = fields;
        return this;
    }

    public RecipientModel addField(FieldModel field) {
        this.fields.add(field);
        return this;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getName() {
        return name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isPerformRegistrationValidationEnabled() {
        return performRegistrationValidation;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FieldModel> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        // Leaves out performRegistrationValidation; the field list prints through each
        // FieldModel's own toString.
        return "RecipientModel{" +
                "recipientId='" + recipientId + '\'' +
                ", name='" + name + '\'' +
                ", recipientType='" + recipientType + '\'' +
                ", isDefault=" + isDefault +
                ", fields=" + fields +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order is recipientId, name, recipientType, isDefault, performRegistrationValidation,
     * then fields. The constructor below reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recipientId);
        dest.writeString(this.name);
        dest.writeString(this.recipientType);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.performRegistrationValidation ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.fields);
    }

    private RecipientModel(Parcel in) {
        this.recipientId = in.readString();
        this.name = in.readString();
        this.recipientType = in.readString();
        this.isDefault = in.readByte() != 0;
        this.performRegistrationValidation = in.readByte() != 0;
        // readTypedList fills an existing list, so a fresh ArrayList is created first; after
        // unparceling, the field is therefore a mutable ArrayList ready for addField.
        this.fields = new ArrayList<>();
        in.readTypedList(this.fields, FieldModel.CREATOR);
    }

    public static Creator<RecipientModel> CREATOR = new Creator<RecipientModel>() {
        @Override
        public RecipientModel createFromParcel(Parcel source) {
            return new RecipientModel(source);
        }

        @Override
        public RecipientModel[] newArray(int size) {
            return new RecipientModel[size];
        }
    };
}
