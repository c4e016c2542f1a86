package com.vellaria.transflonowplus.data.model.fields;

import android.os.Parcel;

/**
 * A field as an upload or a form message configures it; it carries the same attributes as any
 * field model.
 */
public class FieldConfigModel extends FieldModel {

    public FieldConfigModel() {
    }

    private FieldConfigModel(Parcel in) {
        super(in);
    }

    public static final Creator<FieldConfigModel> CREATOR = new Creator<FieldConfigModel>() {
        @Override
        public FieldConfigModel createFromParcel(Parcel source) {
            return new FieldConfigModel(source);
        }

        @Override
        public FieldConfigModel[] newArray(int size) {
            return new FieldConfigModel[size];
        }
    };
}
