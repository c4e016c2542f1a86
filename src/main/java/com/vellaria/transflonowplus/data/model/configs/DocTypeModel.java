package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document or photo type an upload offers: its id (sent with the document), its display name,
 * and whether the upload needs one of it.
 */
public class DocTypeModel implements Parcelable {
    private String id;
    private String name;
    private boolean required;

    public DocTypeModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    private DocTypeModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        required = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Doc types are the same when their ids are, whatever the case; a scheme names only the id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DocTypeModel)) {
            return false;
        }
        String otherId = ((DocTypeModel) o).id;
        return id == null ? otherId == null : id.equalsIgnoreCase(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.toLowerCase().hashCode();
    }

    @Override
    public DocTypeModel clone() {
        DocTypeModel copy = new DocTypeModel(id, name);
        copy.required = required;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte(required ? (byte) 1 : (byte) 0);
    }

    public static final Creator<DocTypeModel> CREATOR = new Creator<DocTypeModel>() {
        @Override
        public DocTypeModel createFromParcel(Parcel source) {
            return new DocTypeModel(source);
        }

        @Override
        public DocTypeModel[] newArray(int size) {
            return new DocTypeModel[size];
        }
    };
}
