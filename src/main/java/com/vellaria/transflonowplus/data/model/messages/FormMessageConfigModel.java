/*
 * Describes one configured status message form and carries it across an Android Parcel. The
 * fields, as FieldConfigModel entries, and the headers, as IdValueModel pairs, travel as typed
 * lists written and read with their own CREATORs. The Parcel constructor reads the seven values in
 * exactly the order writeToParcel writes them, so adding a value means editing both in the same
 * position.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A status message (form) a fleet configures for its load workflow: its id, order, name, type,
 * fields, and the web form with the headers to send, if any.
 */
public class FormMessageConfigModel implements Parcelable {
    private int statusId;
    private int statusOrder;
    private String status;
    private int type;
    /**
     * Starts as an empty list so the Parcel constructor has a list to fill; the public constructor
     * replaces it with whatever list the caller passes.
     */
    private List<FieldConfigModel> fields = new ArrayList<>();
    private String formUrl;
    private List<IdValueModel> headers = new ArrayList<>();

    protected FormMessageConfigModel(Parcel in) {
        statusId = in.readInt();
        statusOrder = in.readInt();
        status = in.readString();
        type = in.readInt();
        // readTypedList needs an existing list to fill; the field initializer has already created
        // it before this constructor body runs, and the same holds for headers below.
        in.readTypedList(fields, FieldConfigModel.CREATOR);
        formUrl = in.readString();
        in.readTypedList(headers, IdValueModel.CREATOR);
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStatusOrder() {
        return statusOrder;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public List<FieldConfigModel> getFields() {
        return fields;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public List<IdValueModel> getHeaders() {
        return headers;
    }

    public FormMessageConfigModel(int statusId, int statusOrder, String status, int type,
                                  List<FieldConfigModel> fields, String formUrl, List<IdValueModel> headers) {
        this.statusId = statusId;
        this.statusOrder = statusOrder;
        this.status = status;
        this.type = type;
        // Keeps the caller's list object itself, so later changes made through either reference
        // are seen by both.
        this.fields = fields;
        this.formUrl = formUrl;
        this.headers = headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusId);
        dest.writeInt(statusOrder);
        dest.writeString(status);
        dest.writeInt(type);
        // Fields and headers are written as typed lists between the scalar values; the reader must
        // take them at the same two points or every later read shifts.
        dest.writeTypedList(fields);
        dest.writeString(formUrl);
        dest.writeTypedList(headers);
    }

    public static final Creator<FormMessageConfigModel> CREATOR = new Creator<FormMessageConfigModel>() {
        @Override
        public FormMessageConfigModel createFromParcel(Parcel source) {
            return new FormMessageConfigModel(source);
        }

        @Override
        public FormMessageConfigModel[] newArray(int size) {
            return new FormMessageConfigModel[size];
        }
    };
}
