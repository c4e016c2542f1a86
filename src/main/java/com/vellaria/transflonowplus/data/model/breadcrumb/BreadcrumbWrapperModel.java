/*
 * Groups a list of breadcrumb items under one recipient id and moves both through a Parcel. The
 * recipient id is written first and the typed list second, and the Parcel constructor reads them
 * back in that order.
 */
package com.vellaria.transflonowplus.data.model.breadcrumb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BreadcrumbWrapperModel implements Parcelable {

    private String recipientId;
    private List<BreadcrumbModel> items;

    public BreadcrumbWrapperModel() {
        // no-args
    }

    protected BreadcrumbWrapperModel(Parcel in) {
        recipientId = in.readString();
        // createTypedArrayList builds a new list from the entries that writeTypedList wrote, using
        // the CREATOR of each item type to rebuild them.
        items = in.createTypedArrayList(BreadcrumbModel.CREATOR);
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public List<BreadcrumbModel> getItems() {
        return items;
    }

    public void setItems(List<BreadcrumbModel> items) {
        this.items = items;
    }

    public static final Creator<BreadcrumbWrapperModel> CREATOR = new Creator<BreadcrumbWrapperModel>() {
        @Override
        public BreadcrumbWrapperModel createFromParcel(Parcel in) {
            return new BreadcrumbWrapperModel(in);
        }

        @Override
        public BreadcrumbWrapperModel[] newArray(int size) {
            return new BreadcrumbWrapperModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        // Each list entry is written through its own writeToParcel, so items must be
        // BreadcrumbModel instances that the CREATOR can read back.
        dest.writeTypedList(items);
    }
}
