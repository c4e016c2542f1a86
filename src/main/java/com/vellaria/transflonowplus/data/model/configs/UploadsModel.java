/*
 * Describes one upload type: name, description and scanning instructions, flags for data-only use
 * and for showing it on the home screen and in load events, field configs, document and photo type
 * lists, and scan options. The public constructor sets empty strings, false flags, empty lists and
 * a new ScanOptionsModel, so a new instance returns no nulls. The doc and photo type lists are
 * final and have no setters, so callers change them through their getters; fields and
 * scanningOptions can be replaced. The Parcel constructor creates the lists, then reads every
 * value in the order writeToParcel wrote it.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;

import java.util.ArrayList;
import java.util.List;

public class UploadsModel implements Parcelable {

    private String name;
    private String scanningInstructions;
    private String description;
    private boolean dataOnly;
    private boolean showInHomeScreen;
    private boolean showInLoadEvents;
    /**
     * Final and without setters; getDocTypes and getPhotoTypes hand out these lists for callers to
     * change.
     */
    private final List<DocTypeModel> docTypes;
    private final List<DocTypeModel> photoTypes;
    /**
     * Not final, unlike the type lists, because setFields may replace it.
     */
    private List<FieldConfigModel> fields;
    private ScanOptionsModel scanningOptions;

    public UploadsModel() {
        this.name = "";
        this.description = "";
        this.scanningInstructions = "";
        this.dataOnly = false;
        this.showInHomeScreen = false;
        this.showInLoadEvents = false;
        this.fields = new ArrayList<>();
        this.docTypes = new ArrayList<>();
        this.photoTypes = new ArrayList<>();
        this.scanningOptions = new ScanOptionsModel();
    }

    public ScanOptionsModel getScanningOptions() {
        return scanningOptions;
    }

    /**
     * Replaces the scan options set by the constructor; the new value is what writeToParcel later
     * writes.
     */
    public void setScanningOptions(ScanOptionsModel scanningOptions) {
        this.scanningOptions = scanningOptions;
    }

    public List<FieldConfigModel> getFields() {
        return fields;
    }

    public void setFields(List<FieldConfigModel> fields) {
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScanningInstructions() {
        return scanningInstructions;
    }

    public void setScanningInstructions(String scanningInstructions) {
        this.scanningInstructions = scanningInstructions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDataOnly() {
        return dataOnly;
    }

    public void setDataOnly(boolean dataOnly) {
        this.dataOnly = dataOnly;
    }

    public boolean isShowInHomeScreen() {
        return showInHomeScreen;
    }

    public void setShowInHomeScreen(boolean showInHomeScreen) {
        this.showInHomeScreen = showInHomeScreen;
    }

    public boolean isShowInLoadEvents() {
        return showInLoadEvents;
    }

    public void setShowInLoadEvents(boolean showInLoadEvents) {
        this.showInLoadEvents = showInLoadEvents;
    }

    public List<DocTypeModel> getDocTypes() {
        return docTypes;
    }

    public List<DocTypeModel> getPhotoTypes() {
        return photoTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is three strings, three flag bytes, fields, docTypes, photoTypes, then
     * scanningOptions; fields comes first even though it is declared after the type lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.scanningInstructions);
        dest.writeString(this.description);
        dest.writeByte(this.dataOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInHomeScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInLoadEvents ? (byte) 1 : (byte) 0);
        // The three lists are written back to back with nothing between them, so the reader tells
        // them apart only by their position.
        dest.writeTypedList(this.fields);
        dest.writeTypedList(this.docTypes);
        dest.writeTypedList(this.photoTypes);
        dest.writeParcelable(this.scanningOptions, 0);
    }

    /**
     * Lists are created first because readTypedList adds into an existing list, including the
     * final docTypes and photoTypes.
     */
    private UploadsModel(Parcel in) {
        this.fields = new ArrayList<>();
        this.docTypes = new ArrayList<>();
        this.photoTypes = new ArrayList<>();

        this.name = in.readString();
        this.scanningInstructions = in.readString();
        this.description = in.readString();
        this.dataOnly = in.readByte() != 0;
        this.showInHomeScreen = in.readByte() != 0;
        this.showInLoadEvents = in.readByte() != 0;
        in.readTypedList(this.fields, FieldConfigModel.CREATOR);
        in.readTypedList(this.docTypes, DocTypeModel.CREATOR);
        // photoTypes uses DocTypeModel.CREATOR too, since both lists hold DocTypeModel entries.
        in.readTypedList(this.photoTypes, DocTypeModel.CREATOR);
        // Reads the scan options written with their class by writeParcelable, using the
        // ScanOptionsModel class loader to resolve that class.
        this.scanningOptions = in.readParcelable(ScanOptionsModel.class.getClassLoader());
    }

    public static Creator<UploadsModel> CREATOR = new Creator<UploadsModel>() {
        @Override
        public UploadsModel createFromParcel(Parcel source) {
            return new UploadsModel(source);
        }

        @Override
        public UploadsModel[] newArray(int size) {
            return new UploadsModel[size];
        }
    };
}
