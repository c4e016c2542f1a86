/*
 * Groups the package items of a shipment with its overall weight and volume, and passes them
 * through an Android Parcel. The item list is parceled as a typed list through
 * PackageItemModel.CREATOR, followed by the two measurements, in the same sequence on write and
 * read.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PackageModel implements Parcelable {

    private List<PackageItemModel> packageItems;
    private ValueUnitModel weight;
    private ValueUnitModel volume;

    public PackageModel() {
        // Starts with an empty list, so callers can add items without a null check.
        this.packageItems = new ArrayList<>();
    }

    public List<PackageItemModel> getPackageItems() {
        return packageItems;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up here.
     */
    public void setPackageItems(List<PackageItemModel> packageItems) {
        this.packageItems = packageItems;
    }

    public ValueUnitModel getWeight() {
        return weight;
    }

    public void setWeight(ValueUnitModel weight) {
        this.weight = weight;
    }

    public ValueUnitModel getVolume() {
        return volume;
    }

    public void setVolume(ValueUnitModel volume) {
        this.volume = volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.packageItems);
        dest.writeParcelable(this.weight, 0);
        dest.writeParcelable(this.volume, 0);
    }

    public static Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel source) {
            return new PackageModel(source);
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };

    private PackageModel(Parcel in) {
        // readTypedList fills an existing list, so one is created first; the read order mirrors
        // writeToParcel.
        this.packageItems = new ArrayList<>();
        in.readTypedList(this.packageItems, PackageItemModel.CREATOR);
        this.weight = in.readParcelable(ValueUnitModel.class.getClassLoader());
        this.volume = in.readParcelable(ValueUnitModel.class.getClassLoader());
    }
}
