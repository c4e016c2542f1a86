/*
 * Holds one package line of a load's freight and carries it across Android Parcels. Its fields are
 * freight class, count, type and description, plus weight, height and volume as ValueUnitModel
 * values. writeToParcel and the private Parcel constructor move the fields in the same sequence,
 * which the Creator relies on when Android rebuilds an item.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageItemModel implements Parcelable {

    private String freightClass;
    /**
     * Kept as a long and parceled with writeLong and readLong, so the full range survives the
     * round trip.
     */
    private long quantity;
    private String type;
    private ValueUnitModel weight;
    private ValueUnitModel height;
    private ValueUnitModel volume;
    private String description;

    public PackageItemModel() {
    }

    public String getFreightClass() {
        return freightClass;
    }

    public void setFreightClass(String freightClass) {
        this.freightClass = freightClass;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValueUnitModel getWeight() {
        return weight;
    }

    public void setWeight(ValueUnitModel weight) {
        this.weight = weight;
    }

    public ValueUnitModel getHeight() {
        return height;
    }

    public void setHeight(ValueUnitModel height) {
        this.height = height;
    }

    public ValueUnitModel getVolume() {
        return volume;
    }

    public void setVolume(ValueUnitModel volume) {
        this.volume = volume;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freightClass);
        dest.writeLong(this.quantity);
        dest.writeString(this.type);
        // Measurements are nested Parcelables; a null one is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.weight, 0);
        dest.writeParcelable(this.height, 0);
        dest.writeParcelable(this.volume, 0);
        dest.writeString(this.description);
    }

    /**
     * Android uses this to recreate items, including the entries of PackageModel's typed list.
     */
    public static Creator<PackageItemModel> CREATOR = new Creator<PackageItemModel>() {
        @Override
        public PackageItemModel createFromParcel(Parcel source) {
            return new PackageItemModel(source);
        }

        @Override
        public PackageItemModel[] newArray(int size) {
            return new PackageItemModel[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes; the ValueUnitModel class loader lets
     * readParcelable find that class's creator.
     */
    private PackageItemModel(Parcel in) {
        this.freightClass = in.readString();
        this.quantity = in.readLong();
        this.type = in.readString();
        this.weight = in.readParcelable(ValueUnitModel.class.getClassLoader());
        this.height = in.readParcelable(ValueUnitModel.class.getClassLoader());
        this.volume = in.readParcelable(ValueUnitModel.class.getClassLoader());
        this.description = in.readString();
    }
}
