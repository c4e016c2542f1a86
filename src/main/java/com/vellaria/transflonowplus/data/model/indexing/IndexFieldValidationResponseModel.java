/*
 * Holds the outcome of index-field validation: whether the system failed, whether validation
 * passed, the document type names and one result per field. It writes these to a Parcel and reads
 * them back in a fixed order.
 */
package com.vellaria.transflonowplus.data.model.indexing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IndexFieldValidationResponseModel implements Parcelable {

    private boolean systemFailed;
    private boolean validationPassed;
    /**
     * The lists are created at declaration, so the Parcel constructor has lists for readStringList
     * and readTypedList to fill, and a new instance returns empty lists rather than null.
     */
    private List<String> docTypes = new ArrayList<>();
    private List<IndexValidationResult> indexValidation = new ArrayList<>();

    public IndexFieldValidationResponseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected IndexFieldValidationResponseModel(Parcel in) {
        // Each boolean is one byte, 1 for true and 0 for false, and only 1 reads back as true. The
        // four values are read in the order writeToParcel writes them.
        systemFailed = in.readByte() == 1;
        validationPassed = in.readByte() == 1;
        in.readStringList(docTypes);
        in.readTypedList(indexValidation, IndexValidationResult.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(systemFailed ? (byte) 1 : 0);
        dest.writeByte(validationPassed ? (byte) 1 : 0);
        dest.writeStringList(docTypes);
        dest.writeTypedList(indexValidation);
    }

    /**
     * Android looks up this static CREATOR to rebuild responses from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static Parcelable.Creator<IndexFieldValidationResponseModel> CREATOR =
            new Parcelable.Creator<IndexFieldValidationResponseModel>() {
                public IndexFieldValidationResponseModel createFromParcel(Parcel source) {
                    return new IndexFieldValidationResponseModel(source);
                }

                @Override
                public IndexFieldValidationResponseModel[] newArray(int size) {
                    return new IndexFieldValidationResponseModel[size];
                }
            };

    public boolean isSystemFailed() {
        return systemFailed;
    }

    public void setSystemFailed(boolean systemFailed) {
        this.systemFailed = systemFailed;
    }

    public boolean isValidationPassed() {
        return validationPassed;
    }

    public void setValidationPassed(boolean validationPassed) {
        this.validationPassed = validationPassed;
    }

    public List<String> getDocTypes() {
        return docTypes;
    }

    public void setDocTypes(List<String> docTypes) {
        this.docTypes = docTypes;
    }

    public List<IndexValidationResult> getIndexValidation() {
        return indexValidation;
    }

    public void setIndexValidation(List<IndexValidationResult> indexValidation) {
        this.indexValidation = indexValidation;
    }
}
