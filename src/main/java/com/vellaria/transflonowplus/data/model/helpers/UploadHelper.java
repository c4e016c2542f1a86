/*
 * Holds the configuration for one kind of upload, tagged with a purpose string such as the FOR_
 * constants. It keeps the upload's name, description, scanning instructions, display flags, field
 * helpers, document and photo types, and scan options. It is built either from an UploadsModel,
 * with each field config wrapped in a FieldHelper, or empty with just an id and purpose and filled
 * later through the add and set methods. clone makes a copy for editing, and writeToParcel and the
 * Parcel constructor must keep the same field order, because a parcel is read back by position.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.configs.ScanOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.fields.FieldConfigModel;

import java.util.ArrayList;
import java.util.List;

public class UploadHelper implements Parcelable {
    /**
     * Purpose values that may be stored in mUploadFor through the constructors or setUploadFor.
     */
    public static final String FOR_CLAIMS = "claims";
    public static final String FOR_ACCIDENTS = "accidents";
    public static final String FOR_DOCUMENTS = "documents";
    public static final String FOR_PHOTO_SCAN = "photoscan";
    public static final String FOR_REMOTE_DELIVERY = "remote_delivery";

    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_DOCUMENT = "doc";

    private String mUploadName;
    private String mUploadDescription;
    private String scanningInstructions;
    private boolean mDataOnly;
    private boolean mShowInHomeScreen;
    private boolean mShowInLoadEvents;
    private String mUploadFor;
    /**
     * -1 marks an upload without an id. Only the id constructors and setUploadId change it, and
     * clone does not carry it over.
     */
    private long mUploadId = -1;
    private List<FieldHelper> mFields;
    /**
     * mDocTypes and mPhotoTypes can become null through their setters, through the model's
     * getters, or, for photo types, through the null-model constructor path. This is why
     * addDocType, addPhotoType and clone check them before use.
     */
    private List<DocTypeModel> mDocTypes;
    private List<DocTypeModel> mPhotoTypes;
    private ScanOptionsModel mScanningOptions;

    /**
     * Starts with three empty lists so the add methods work right away. The id stays -1 and the
     * purpose stays null.
     */
    public UploadHelper() {
         mFields = new ArrayList<>();
         mDocTypes = new ArrayList<>();
         mPhotoTypes = new ArrayList<>();
    }

    public UploadHelper(String uploadFor, UploadsModel uploadModel){
        mUploadFor=uploadFor;
        // With no model, every text field becomes an empty string and every flag false.
        // mPhotoTypes is left null here, so addPhotoType ignores additions until setPhotoTypes
        // supplies a list.
        if(uploadModel == null){
            mUploadName = "";
            mUploadDescription = "";
            scanningInstructions = "";
            mDataOnly = false;
            mShowInHomeScreen = false;
            mShowInLoadEvents = false;
            mFields = new ArrayList<>();
            mDocTypes = new ArrayList<>();
            mScanningOptions = new ScanOptionsModel();
            return;
        }

        mUploadName = uploadModel.getName();
        scanningInstructions = uploadModel.getScanningInstructions();
        mUploadDescription = uploadModel.getDescription();
        mDataOnly = uploadModel.isDataOnly();
        mShowInHomeScreen = uploadModel.isShowInHomeScreen();
        mShowInLoadEvents = uploadModel.isShowInLoadEvents();
        mDocTypes = uploadModel.getDocTypes();
        mPhotoTypes = uploadModel.getPhotoTypes();
        List<FieldConfigModel> jsonFields = uploadModel.getFields();
        // Fields are rebuilt as FieldHelper wrappers, one per config and in the model's order,
        // into a list sized to the config count up front.
        mFields = new ArrayList<>(jsonFields.size());
        for(FieldConfigModel jsonField : jsonFields){
            addField(jsonField);
        }
        mScanningOptions = uploadModel.getScanningOptions();
    }

    public UploadHelper(long uploadId){
        // Runs the no-arg constructor first, so the lists exist before the id is set.
        this();
        mUploadId = uploadId;
    }

    public UploadHelper(long uploadId, String uploadFor){
        // Chains through the id constructor, so the lists are created and the id set before the
        // purpose is assigned.
        this(uploadId);
        mUploadFor = uploadFor;
    }

    /**
     * Wraps a raw config in a FieldHelper. Both addField overloads append to the end and keep
     * duplicates.
     */
    public void addField(FieldConfigModel jsonField) {
        mFields.add(new FieldHelper(jsonField));
    }

    public void addField(FieldHelper fieldHelper){
        mFields.add(fieldHelper);
    }

    public void addDocType(DocTypeModel docTypeModel) {
        // Drops the type without error when the list is null, for example after setDocTypes(null).
        if(mDocTypes != null) {
            mDocTypes.add(docTypeModel);
        }
    }

    public String getScanningInstructions(){
        return scanningInstructions;
    }

    public void setScanningInstructions(String scanningInstructions){
        this.scanningInstructions = scanningInstructions;
    }

    public void addPhotoType(DocTypeModel docTypeModel) {
        if(mPhotoTypes != null) {
            mPhotoTypes.add(docTypeModel);
        }
    }

    public String getmUploadName() {
        return mUploadName;
    }

    public void setmUploadName(String mUploadName) {
        this.mUploadName = mUploadName;
    }

    public String getmUploadDescription() {
        return mUploadDescription;
    }

    public void setmUploadDescription(String mUploadDescription) {
        this.mUploadDescription = mUploadDescription;
    }

    public long getUploadId() {
        return mUploadId;
    }

    public void setUploadId(long uploadId){
        mUploadId = uploadId;
    }

    public String getUploadFor() {
        return mUploadFor;
    }

    public void setUploadFor(String mUploadFor) {
        this.mUploadFor = mUploadFor;
    }

    public List<FieldHelper> getFields() {
        return mFields;
    }

    public void setFields(List<FieldHelper> mFields) {
        this.mFields = mFields;
    }

    public List<DocTypeModel> getDocTypes() {
        return mDocTypes;
    }

    public void setDocTypes(List<DocTypeModel> mDocTypes) {
        this.mDocTypes = mDocTypes;
    }

    public List<DocTypeModel> getPhotoTypes() {
        return mPhotoTypes;
    }

    public void setPhotoTypes(List<DocTypeModel> photoTypes) {
        this.mPhotoTypes = photoTypes;
    }

    public boolean ismDataOnly() {
        return mDataOnly;
    }

    public void setmDataOnly(boolean mDataOnly) {
        this.mDataOnly = mDataOnly;
    }

    public boolean ismShowInHomeScreen() {
        return mShowInHomeScreen;
    }

    public void setmShowInHomeScreen(boolean mShowInHomeScreen) {
        this.mShowInHomeScreen = mShowInHomeScreen;
    }

    public boolean ismShowInLoadEvents() {
        return mShowInLoadEvents;
    }

    public void setmShowInLoadEvents(boolean mShowInLoadEvents) {
        this.mShowInLoadEvents = mShowInLoadEvents;
    }

    public ScanOptionsModel getmScanningOptions() {
        return mScanningOptions;
    }

    public void setmScanningOptions(ScanOptionsModel mScanningOptions) {
        this.mScanningOptions = mScanningOptions;
    }

    /**
     * Doc and photo types are rebuilt from id and name only, and fields are cloned one by one. The scan
     * options object is shared with the original, not duplicated.
     */
    @Override
    public UploadHelper clone() {
        // The no-arg constructor supplies empty lists, so a null list in this instance becomes an
        // empty one in the copy. mUploadId stays -1, because it is not assigned below.
        UploadHelper copy = new UploadHelper();
        copy.mUploadName = mUploadName;
        copy.scanningInstructions = scanningInstructions;
        copy.mUploadDescription = mUploadDescription;
        copy.mUploadFor = mUploadFor;
        copy.mDataOnly = mDataOnly;
        copy.mShowInHomeScreen = mShowInHomeScreen;
        copy.mShowInLoadEvents = mShowInLoadEvents;
        copy.mScanningOptions = mScanningOptions;

        // Any list may have been set to null through its setter, so each is checked before
        // copying.
        if(mDocTypes != null) {
            for (DocTypeModel docType : mDocTypes) {
                // The copy's list was just created, so addDocType always has a list to append to
                // here.
                copy.addDocType(new DocTypeModel(docType.getId(), docType.getName()));
            }
        }

        if(mPhotoTypes != null) {
            for (DocTypeModel photoType : mPhotoTypes) {
                copy.addPhotoType(new DocTypeModel(photoType.getId(), photoType.getName()));
            }
        }

        if(mFields != null) {
            for (FieldHelper field : mFields) {
                copy.addField(field.clone());
            }
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values in exactly this order, so any change here must
        // be mirrored there.
        dest.writeString(this.mUploadName);
        dest.writeString(this.scanningInstructions);
        dest.writeString(this.mUploadDescription);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.mDataOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowInHomeScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowInLoadEvents ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUploadFor);
        dest.writeTypedList(this.mFields);
        dest.writeTypedList(this.mDocTypes);
        // Scan options are written with flags 0 rather than the caller's flags.
        dest.writeParcelable(this.mScanningOptions, 0);
        dest.writeTypedList(this.mPhotoTypes);
        dest.writeLong(this.mUploadId);
    }

    /**
     * All lists must exist before reading, because readTypedList fills the list it is given
     * rather than creating one.
     */
    private UploadHelper(Parcel in) {
        this.mFields = new ArrayList<>();
        this.mDocTypes = new ArrayList<>();
        this.mPhotoTypes = new ArrayList<>();
        this.mUploadName = in.readString();
        this.scanningInstructions = in.readString();
        this.mUploadDescription = in.readString();
        // Any nonzero byte reads back as true.
        this.mDataOnly = in.readByte() != 0;
        this.mShowInHomeScreen = in.readByte() != 0;
        this.mShowInLoadEvents = in.readByte() != 0;
        this.mUploadFor = in.readString();
        in.readTypedList(this.mFields, FieldHelper.CREATOR);
        in.readTypedList(this.mDocTypes, DocTypeModel.CREATOR);
        // Read between doc types and photo types to match the write order.
        this.mScanningOptions = in.readParcelable(ScanOptionsModel.class.getClassLoader());
        in.readTypedList(this.mPhotoTypes, DocTypeModel.CREATOR);
        // The id is read last, so an upload id survives parceling, unlike with clone.
        this.mUploadId = in.readLong();
    }

    /**
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates
     * the array.
     */
    public static Creator<UploadHelper> CREATOR = new Creator<UploadHelper>() {
        public UploadHelper createFromParcel(Parcel source) {
            return new UploadHelper(source);
        }

        public UploadHelper[] newArray(int size) {
            return new UploadHelper[size];
        }
    };
}
