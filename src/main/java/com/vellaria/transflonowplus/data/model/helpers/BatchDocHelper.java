/*
 * One document of a batch while it is being made, tracked through its processing files and
 * parcelled with all seven fields in a fixed order so it survives being passed between components.
 * getUploadPath picks which file is sent. BatchHelper.clone uses clone to copy each document.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document of a batch while it is being made: its type (Document, Photo, Signature), the document
 * type chosen for it (name is the type's id, value its display name), the files of each processing
 * step (original, cropped, black and white) and its thumbnail.
 */
public class BatchDocHelper implements Parcelable {
    private String name;
    private String value;
    private String type;
    /**
     * Set through setters only. There are no getters for the original and cropped paths, so they
     * are read only through getUploadPath.
     */
    private String originalPath;
    private String croppedPath;
    private String bitonalPath;
    /**
     * Null until a thumbnail is set. writeParcelable writes a null marker for it, and the Parcel
     * constructor reads null back.
     */
    private Uri thumbUri;

    public BatchDocHelper() {
    }

    private BatchDocHelper(Parcel in) {
        name = in.readString();
        value = in.readString();
        type = in.readString();
        originalPath = in.readString();
        croppedPath = in.readString();
        bitonalPath = in.readString();
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setCroppedPath(String croppedPath) {
        this.croppedPath = croppedPath;
    }

    public String getBitonalPath() {
        return bitonalPath;
    }

    public void setBitonalPath(String bitonalPath) {
        this.bitonalPath = bitonalPath;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    /**
     * The file that is uploaded: the last processing step made.
     */
    public String getUploadPath() {
        // Checks the bitonal path, then the cropped path, then falls back to the original,
        // skipping a null or empty path. For example, bitonal "" and cropped "/c.jpg" give
        // "/c.jpg". When both are missing it returns originalPath as it is, which may itself be
        // null or empty.
        if (bitonalPath != null && !bitonalPath.isEmpty()) {
            return bitonalPath;
        }
        if (croppedPath != null && !croppedPath.isEmpty()) {
            return croppedPath;
        }
        return originalPath;
    }

    @Override
    public BatchDocHelper clone() {
        // Copies every field. The strings and the Uri are shared references to immutable objects,
        // so calling setters on the copy leaves this one unchanged.
        BatchDocHelper copy = new BatchDocHelper();
        copy.name = name;
        copy.value = value;
        copy.type = type;
        copy.originalPath = originalPath;
        copy.croppedPath = croppedPath;
        copy.bitonalPath = bitonalPath;
        copy.thumbUri = thumbUri;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(originalPath);
        dest.writeString(croppedPath);
        dest.writeString(bitonalPath);
        dest.writeParcelable(thumbUri, 0);
    }

    public static final Creator<BatchDocHelper> CREATOR = new Creator<BatchDocHelper>() {
        @Override
        public BatchDocHelper createFromParcel(Parcel source) {
            return new BatchDocHelper(source);
        }

        @Override
        public BatchDocHelper[] newArray(int size) {
            return new BatchDocHelper[size];
        }
    };
}
