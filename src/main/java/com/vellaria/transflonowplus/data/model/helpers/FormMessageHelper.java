/*
 * Represents one form message: its status name, id and order, a type code, a form URL with
 * headers, and its input fields as FieldHelper objects. The config constructor wraps each
 * FieldConfigModel in a FieldHelper, and a null config yields a placeholder with status "" and id
 * -1. Instances move between components by Parcel, where the nested field and header lists use
 * their own CREATORs. clone gives a copy whose fields are cloned one by one.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormMessageHelper implements Parcelable, Serializable {
    // region Fields

    private long _Id = -1;
    private String status;
    /**
     * -1 marks a message with no status id.
     */
    private long statusId = -1;
    private int statusOrder;
    private List<FieldHelper> mFields;
    private int type;
    private String mFormUrl;
    private List<IdValueModel> mFormHeaders;

    // endregion Fields

    // region Constructors

    public FormMessageHelper() {
        // The lists start empty so addField works right after the no-arg constructor.
        mFields = new ArrayList<>();
        mFormHeaders = new ArrayList<>();
    }

    /**
     * Fills the freshly created lists in the same order writeToParcel wrote them.
     */
    private FormMessageHelper(Parcel in) {
        mFields = new ArrayList<>();
        mFormHeaders = new ArrayList<>();
        _Id = in.readLong();
        status = in.readString();
        statusId = in.readLong();
        statusOrder = in.readInt();
        type = in.readInt();
        mFormUrl = in.readString();
        in.readTypedList(mFields, FieldHelper.CREATOR);
        in.readTypedList(mFormHeaders, IdValueModel.CREATOR);
    }

    public FormMessageHelper(FormMessageConfigModel statusMessageModel) {
        this();
        // A null config gives placeholder values and no fields; the form URL stays null and the
        // headers list stays empty.
        if (statusMessageModel == null) {
            this._Id = -1;
            this.status = "";
            this.statusId = -1;
            this.statusOrder = -1;
            this.type = 0;
            return;
        }
        this.status = statusMessageModel.getStatus();
        this.statusId = statusMessageModel.getStatusId();
        this.statusOrder = statusMessageModel.getStatusOrder();
        this.type = statusMessageModel.getType();
        this.mFormUrl = statusMessageModel.getFormUrl();
        // This replaces the empty header list with the model's own list reference.
        this.mFormHeaders = statusMessageModel.getHeaders();
        List<FieldConfigModel> fields = statusMessageModel.getFields();
        // Both branches start a fresh list, and each config field goes through the FieldHelper
        // config constructor, so Boolean defaults are applied.
        if (fields == null) {
            mFields = new ArrayList<>();
        } else {
            mFields = new ArrayList<>();
            for (FieldConfigModel field : fields) {
                addField(field);
            }
        }
    }

    public long getStatusId() {
        return statusId;
    }

    public void addField(FieldConfigModel field) {
        mFields.add(new FieldHelper(field));
    }

    public void addField(FieldHelper fieldHelper) {
        mFields.add(fieldHelper);
    }

    public List<FieldHelper> getFields() {
        // Returns the live list, so a caller's changes alter this message's fields.
        return mFields;
    }

    public void setFields(List<FieldHelper> fields) {
        mFields = fields;
    }

    // endregion Constructors

    // region Getters and Setters

    public void setStatusId(long statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getFormUrl() {
        return mFormUrl;
    }

    public List<IdValueModel> getFormHeaders() {
        return mFormHeaders;
    }

    @Override
    public FormMessageHelper clone() {
        // Copies the status name, id and order, and clones each field, so editing the copy's field
        // values leaves this instance unchanged. The other members keep the no-arg constructor's
        // values.
        FormMessageHelper clone = new FormMessageHelper();
        clone.status = status;
        clone.statusId = statusId;
        clone.statusOrder = statusOrder;

        if (mFields != null) {
            for (FieldHelper fieldHelper : mFields) {
                clone.addField(fieldHelper.clone());
            }
        }
        return clone;
    }

    // endregion Getters and Setters

    @Override
    public int describeContents() {
        return 0;
    }@Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, including the two lists at the end.
        dest.writeLong(_Id);
        dest.writeString(status);
        dest.writeLong(statusId);
        dest.writeInt(statusOrder);
        dest.writeInt(type);
        dest.writeString(mFormUrl);
        // Each FieldHelper is written through its own writeToParcel, and FieldHelper.CREATOR reads
        // it back.
        dest.writeTypedList(mFields);
        dest.writeTypedList(mFormHeaders);
    }

    public static Creator<FormMessageHelper> CREATOR = new Creator<FormMessageHelper>() {
        @Override
        public FormMessageHelper createFromParcel(Parcel source) {
            // Rebuilds the object through the private Parcel constructor.
            return new FormMessageHelper(source);
        }

        @Override
        public FormMessageHelper[] newArray(int size) {
            return new FormMessageHelper[size];
        }
    };
}
