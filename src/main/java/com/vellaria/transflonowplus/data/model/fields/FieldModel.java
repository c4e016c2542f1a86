/*
 * Holds one form field's definition and its entered value as a mutable bean that can travel
 * through an Android Parcel. Most setters return this, so calls can be chained. The Parcel
 * constructor rebuilds an instance by reading fields in exactly the order writeToParcel writes
 * them, so the two methods must change together.
 */
package com.vellaria.transflonowplus.data.model.fields;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FieldModel implements Parcelable {
    protected String id;
    protected String name;
    protected String dataType;
    protected String defaultValue;
    protected String value;
    protected int order;
    protected int maxLength;
    protected int minLength;
    protected String registrationField;
    protected String intention;
    protected String usageType;
    protected boolean required;
    protected boolean readOnlyIfPrepopulated;
    /**
     * Starts as an empty list, so getListValues returns a non-null list on instances built with
     * the no-argument constructor; the Parcel constructor replaces it with the list read from the
     * parcel.
     */
    protected List<String> listValue = new ArrayList<>();

    public FieldModel() {
    }

    /**
     * Reads five strings, then the three ints, then three more strings, two flag bytes and the
     * list. Any change to this sequence must be mirrored in writeToParcel, or later fields will be
     * read from the wrong positions.
     */
    protected FieldModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        dataType = in.readString();
        defaultValue = in.readString();
        value = in.readString();
        order = in.readInt();
        maxLength = in.readInt();
        minLength = in.readInt();
        registrationField = in.readString();
        intention = in.readString();
        usageType = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        required = in.readByte() != 0;
        readOnlyIfPrepopulated = in.readByte() != 0;
        listValue = in.createStringArrayList();
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this model.
     */
    public List<String> getListValues() {
        return listValue;
    }

    public String getId() {
        return id;
    }

    public FieldModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public FieldModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getDataType() {
        return dataType;
    }

    public FieldModel setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    /**
     * Replaces a null default with an empty string, so callers can use the result without a null
     * check; getValue does not do this and may return null.
     */
    public String getDefaultValue() {
        return defaultValue == null ? "" : defaultValue;
    }

    public FieldModel setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public FieldModel setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public FieldModel setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getMinLength() {
        return minLength;
    }

    public FieldModel setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public String getRegistrationField() {
        return registrationField;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be placed in a setter
     * chain.
     */
    public void setRegistrationField(String registrationField) {
        this.registrationField = registrationField;
    }

    public String getIntention() {
        return intention;
    }

    public FieldModel setIntention(String intention) {
        this.intention = intention;
        return this;
    }

    public String getUsageType() {
        return usageType;
    }

    public FieldModel setUsageType(String usageType) {
        this.usageType = usageType;
        return this;
    }

    public boolean isRequired() {
        return required;
    }

    public FieldModel setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public boolean isReadOnlyIfPrepopulated() {
        return readOnlyIfPrepopulated;
    }

    public FieldModel setReadOnlyIfPrepopulated(boolean readOnlyIfPrepopulated) {
        this.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
        return this;
    }

    public String getValue() {
        return value;
    }

    public FieldModel setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(dataType);
        dest.writeString(defaultValue);
        dest.writeString(value);
        dest.writeInt(order);
        dest.writeInt(maxLength);
        dest.writeInt(minLength);
        dest.writeString(registrationField);
        dest.writeString(intention);
        dest.writeString(usageType);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeByte((byte) (readOnlyIfPrepopulated ? 1 : 0));
        // Written last to match the final read in the Parcel constructor.
        dest.writeStringList(listValue);
    }

    public static Parcelable.Creator<FieldModel> CREATOR = new Parcelable.Creator<FieldModel>() {
        @Override
        public FieldModel createFromParcel(Parcel source) {
            return new FieldModel(source);
        }

        @Override
        public FieldModel[] newArray(int size) {
            return new FieldModel[size];
        }
    };
}
