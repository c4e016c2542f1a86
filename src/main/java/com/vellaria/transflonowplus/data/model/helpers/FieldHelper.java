/*
 * Holds one form field's definition (id, name, type, length limits, intention, usage type, flags)
 * together with its current value and list choices. It is built from a FieldModel or
 * FieldConfigModel and passed between Android components by Parcel or by Java serialization. The
 * model constructor fills in "false" as the value for Boolean-intention fields that have no
 * default. isValid checks the value against the length and data-type rules, and getNameValueModel
 * refuses an empty required value. getFieldModel and getFieldValueModel turn the helper back into
 * model objects.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FieldHelper implements Parcelable, Serializable {

    // region Fields

    public static final String INTENTION_ADDRESS = "Address";
    public static final String INTENTION_BOOLEAN = "Boolean";
    public static final String INTENTION_DATE = "Date";
    public static final String INTENTION_BARCODE = "Barcode";
    /**
     * These usage-type constants are lowercase so they compare directly with getUsageType, which
     * lowercases its result.
     */
    public static final String USAGE_TYPE_DESTINATION_ZIP_CODE = "zipcode";
    public static final String USAGE_TYPE_BOL_NUMBER = "bolnumber";
    public static final String USAGE_TYPE_LOAD_NUMBER = "loadnumber";
    public static final String USAGE_TYPE_DRIVER_ID = "driverid";
    private String mFieldId;
    private String mFieldName;
    private String mDataType;
    private String mDefaultValue;
    private String mFieldValue;
    private int mOrder;
    private int mMaxLength;
    private int mMinLength;
    private String mRegistrationField;
    private String mIntention;
    private String mUsageType;
    private boolean mIsRequired;
    private boolean readOnlyIfPrepopulated;
    /**
     * This flag starts false on every construction path and changes only through setPrePopulated
     * or a parcel.
     */
    private boolean prePopulated = false;
    private List<String> listValue = new ArrayList<>();

    // endregion Fields

    // region Constructors

    public FieldHelper() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, with the value third, before the data type.
     * Changing the order on one side only would shift every later value.
     */
    private FieldHelper(Parcel in) {
        mFieldId = in.readString();
        mFieldName = in.readString();
        mFieldValue = in.readString();
        mDataType = in.readString();
        mDefaultValue = in.readString();
        mOrder = in.readInt();
        mMaxLength = in.readInt();
        mMinLength = in.readInt();
        mRegistrationField = in.readString();
        mIntention = in.readString();
        mUsageType = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        mIsRequired = in.readByte() != 0;
        readOnlyIfPrepopulated = in.readByte() != 0;
        prePopulated = in.readByte() != 0;
        // Restores the list written by writeStringList, and a list written as null comes back
        // null.
        listValue = in.createStringArrayList();
    }

    public FieldHelper(FieldModel recipientField) {
        this.mFieldId = recipientField.getId();
        this.mFieldName = recipientField.getName();
        this.mDataType = recipientField.getDataType();
        this.mDefaultValue = recipientField.getDefaultValue();
        this.mFieldValue = recipientField.getValue();
        this.mOrder = recipientField.getOrder();
        this.mMaxLength = recipientField.getMaxLength();
        this.mMinLength = recipientField.getMinLength();
        this.mRegistrationField = recipientField.getRegistrationField();
        this.mIntention = recipientField.getIntention();
        this.mUsageType = recipientField.getUsageType();
        this.mIsRequired = recipientField.isRequired();
        this.readOnlyIfPrepopulated = recipientField.isReadOnlyIfPrepopulated();
        this.prePopulated = false;
        // The intention match ignores case, so "boolean" also qualifies. When the default is null
        // or empty, both value and default are forced to "false", replacing any value the model
        // carried; for example, value "true" with default "" ends up as "false".
        if (mIntention != null && mIntention.equalsIgnoreCase(INTENTION_BOOLEAN)) {
            if (mDefaultValue == null || mDefaultValue.equalsIgnoreCase("")) {
                this.mFieldValue = "false";
                this.mDefaultValue = "false";
            }
        }
        this.listValue = recipientField.getListValues();
    }

    public FieldHelper(FieldConfigModel fieldConfig) {
        // FieldConfigModel is a FieldModel, so this delegates to the FieldModel constructor and
        // gets the same Boolean defaulting.
        this((FieldModel) fieldConfig);
    }

    // endregion Constructors

    // region Getters and Setters

    public List<String> getListValues() {
        // This can be null if the source model or the parcel supplied no list.
        return listValue;
    }

    public String getFieldId() {
        return mFieldId;
    }

    public FieldHelper setFieldId(String fieldId) {
        mFieldId = fieldId;
        return this;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public FieldHelper setFieldName(String fieldName) {
        mFieldName = fieldName;
        return this;
    }

    public String getDataType() {
        return mDataType;
    }

    public FieldHelper setDataType(String dataType) {
        mDataType = dataType;
        return this;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public FieldHelper setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
        return this;
    }

    public String getFieldValue() {
        return mFieldValue;
    }

    public FieldHelper setFieldValue(String fieldValue) {
        mFieldValue = fieldValue;
        return this;
    }

    public int getOrder() {
        return mOrder;
    }

    public FieldHelper setOrder(int order) {
        mOrder = order;
        return this;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public FieldHelper setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        return this;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public FieldHelper setMinLength(int minLength) {
        mMinLength = minLength;
        return this;
    }

    public String getmRegistrationField() {
        return mRegistrationField;
    }

    public void setmRegistrationField(String mRegistrationField) {
        this.mRegistrationField = mRegistrationField;
    }

    public String getIntention() {
        return mIntention;
    }

    public boolean isReadOnlyIfPrepopulated() {
        return readOnlyIfPrepopulated;
    }

    public void setReadOnlyIfPrepopulated(boolean readOnlyIfPrepopulated) {
        this.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
    }

    public FieldHelper setIntention(String intention) {
        mIntention = intention;
        return this;
    }

    public boolean isPrePopulated() {
        return prePopulated;
    }

    public void setPrePopulated(boolean prePopulated) {
        this.prePopulated = prePopulated;
    }

    public String getUsageType() {
        // A null usage type reads as "none". Otherwise the value is lowercased, so "ZipCode"
        // matches USAGE_TYPE_DESTINATION_ZIP_CODE.
        if (mUsageType == null) {
            return "none";
        }
        return mUsageType.toLowerCase();
    }

    public FieldHelper setUsageType(String usageType) {
        mUsageType = usageType;
        return this;
    }

    // endregion Getters and Setters

    public boolean isRequired() {
        return mIsRequired;
    }

    // region Public Methods

    public FieldHelper setRequired(boolean required) {
        mIsRequired = required;
        return this;
    }

    public FieldModel getFieldModel() {
        // Carries only the definition values set below. The current value, intention, usage type,
        // registration field and list values are not included.
        return new FieldModel()
                .setId(mFieldId)
                .setName(mFieldName)
                .setDataType(mDataType)
                .setDefaultValue(mDefaultValue)
                .setOrder(mOrder)
                .setMaxLength(mMaxLength)
                .setMinLength(mMinLength)
                .setReadOnlyIfPrepopulated(readOnlyIfPrepopulated)
                .setRequired(mIsRequired);
    }

    public IdValueModel getFieldValueModel() {
        // Pairs the field id with the raw value, which may be null or empty, with no required
        // check.
        return new IdValueModel(mFieldId, mFieldValue);
    }

    public NameValueModel getNameValueModel() {
        // A required field with an empty value throws here, while an optional field passes its
        // empty value through unchanged.
        if (mIsRequired && StringUtils.isEmpty(mFieldValue)) {
            throw new IllegalStateException("Value of the field is empty!");
        }
        return new NameValueModel(mFieldId, mFieldValue);
    }

    @Override
    public FieldHelper clone() {
        // Copies each member one by one, and the copy shares the same listValue list object as
        // this instance.
        FieldHelper clone = new FieldHelper();
        clone.mFieldId = mFieldId;
        clone.mFieldName = mFieldName;
        clone.mDataType = mDataType;
        clone.mDefaultValue = mDefaultValue;
        clone.mFieldValue = mFieldValue;
        clone.mOrder = mOrder;
        clone.mMaxLength = mMaxLength;
        clone.mMinLength = mMinLength;
        clone.mRegistrationField = mRegistrationField;
        clone.mIntention = mIntention;
        clone.mUsageType = mUsageType;
        clone.mIsRequired = mIsRequired;
        clone.readOnlyIfPrepopulated = readOnlyIfPrepopulated;
        clone.prePopulated = prePopulated;
        clone.listValue = listValue;
        return clone;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeString(mFieldId);
        dest.writeString(mFieldName);
        dest.writeString(mFieldValue);
        dest.writeString(mDataType);
        dest.writeString(mDefaultValue);
        dest.writeInt(mOrder);
        dest.writeInt(mMaxLength);
        dest.writeInt(mMinLength);
        dest.writeString(mRegistrationField);
        dest.writeString(mIntention);
        dest.writeString(mUsageType);
        dest.writeByte(mIsRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(readOnlyIfPrepopulated ? (byte) 1 : (byte) 0);
        dest.writeByte(prePopulated ? (byte) 1 : (byte) 0);
        dest.writeStringList(listValue);
    }

    public boolean isValid() {
        // A null or empty value counts as length 0.
        int valueLength = TextUtils.isEmpty(mFieldValue) ? 0 : mFieldValue.length();
        // Checks run in order: a required field must be non-empty, and the minimum applies only to
        // non-empty values, so an empty optional field passes it. For example, a minimum of 3
        // rejects "ab" but accepts "". A maximum of 0 means no limit, while a maximum of 5 rejects
        // "abcdef".
        if (valueLength == 0 && isRequired()) {
            return false;
        }
        if (mMinLength > 0 && valueLength > 0 && valueLength < mMinLength) {
            return false;
        }
        if (mMaxLength > 0 && valueLength > mMaxLength) {
            return false;
        }

        // The data-type match is case-sensitive, so "numeric" or any unknown type skips the
        // content check.
        if (!TextUtils.isEmpty(mDataType))
            switch (mDataType) {
                // Unlike Numeric, this branch is not guarded on an empty value, so an empty
                // optional field's result here depends on StringUtils.isAlphaOnly.
                case "Alpha":
                    if (!StringUtils.isAlphaOnly(mFieldValue)) {
                        return false;
                    }
                    break;
                case "Numeric":
                    // An empty value passes, and only a non-empty value must be all digits.
                    if (!StringUtils.isEmpty(mFieldValue) && !StringUtils.isDigitsOnly(mFieldValue)) {
                        return false;
                    }

                    break;
            }

        return true;
    }

    // endregion Public Methods

    public static Creator<FieldHelper> CREATOR = new Creator<FieldHelper>() {
        @Override
        public FieldHelper createFromParcel(Parcel source) {
            // Rebuilds the object through the private Parcel constructor.
            return new FieldHelper(source);
        }

        @Override
        public FieldHelper[] newArray(int size) {
            return new FieldHelper[size];
        }
    };
}
