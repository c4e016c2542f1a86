/*
 * Stores the scan settings for an upload: five on/off flags for documents, photos, data only,
 * signatures and view-and-sign, plus a ScanOptions object. A new instance has every flag false and
 * a ScanOptions built from "1" and "blackandwhite". Each flag has a getter and a setter, while
 * scanOptions is final and is only set by the constructors. The flags go through a Parcel as five
 * single bytes in a fixed order, followed by the ScanOptions object with its class.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.recipients.ScanOptions;

public class ScanOptionsModel implements Parcelable {
    /**
     * All five flags start false for an instance from the public constructor.
     */
    private boolean documents = false;
    private boolean photos = false;
    private boolean allowDataOnly = false;
    private boolean signatures = false;
    private boolean viewAndSign = false;
    /**
     * Final: set once per constructor, either to the default above or to the object read from the
     * Parcel.
     */
    private final ScanOptions scanOptions;

    public ScanOptionsModel() {
        this.scanOptions = new ScanOptions("1", "blackandwhite");
    }

    /**
     * Reads the five flag bytes in the order writeToParcel writes them, then the ScanOptions
     * object; any nonzero byte counts as true.
     */
    protected ScanOptionsModel(Parcel in) {
        documents = in.readByte() != 0;
        photos = in.readByte() != 0;
        allowDataOnly = in.readByte() != 0;
        signatures = in.readByte() != 0;
        viewAndSign = in.readByte() != 0;
        scanOptions = in.readParcelable(ScanOptions.class.getClassLoader());
    }

    public boolean isDocuments() {
        return documents;
    }

    public boolean isPhotos() {
        return photos;
    }

    /**
     * Reports the allowDataOnly field; setData is the matching setter.
     */
    public boolean isData() {
        return allowDataOnly;
    }

    public boolean isSignatures() {
        return signatures;
    }

    public ScanOptions getScanOptions() {
        return scanOptions;
    }

    public void setDocuments(boolean documents) {
        this.documents = documents;
    }

    public void setPhotos(boolean photos) {
        this.photos = photos;
    }

    public void setData(boolean data) {
        this.allowDataOnly = data;
    }

    public void setSignatures(boolean signatures) {
        this.signatures = signatures;
    }

    /**
     * Getter for the viewAndSign flag; setCanViewAndSign is its setter.
     */
    public boolean viewAndSign() {
        return viewAndSign;
    }

    public void setCanViewAndSign(boolean canViewAndSign) {
        this.viewAndSign = canViewAndSign;
    }

    public static final Creator<ScanOptionsModel> CREATOR = new Creator<ScanOptionsModel>() {
        @Override
        public ScanOptionsModel createFromParcel(Parcel in) {
            return new ScanOptionsModel(in);
        }

        @Override
        public ScanOptionsModel[] newArray(int size) {
            return new ScanOptionsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte order here must match the Parcel constructor: documents, photos, allowDataOnly,
        // signatures, viewAndSign, then scanOptions.
        dest.writeByte((byte) (documents ? 1 : 0));
        dest.writeByte((byte) (photos ? 1 : 0));
        dest.writeByte((byte) (allowDataOnly ? 1 : 0));
        dest.writeByte((byte) (signatures ? 1 : 0));
        dest.writeByte((byte) (viewAndSign ? 1 : 0));
        dest.writeParcelable(scanOptions, 0);
    }
}
