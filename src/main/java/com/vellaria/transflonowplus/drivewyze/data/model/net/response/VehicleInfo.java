/*
 * Describes one vehicle with an id, a name, a license plate and an in-use flag, built empty and
 * filled through setters. It can be passed as a Parcel, with the flag stored as one byte after the
 * three Strings.
 */
package com.vellaria.transflonowplus.drivewyze.data.model.net.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleInfo implements Parcelable {

    private String vehicleId;

    private String vehicleName;

    private String licensePlate;

    /**
     * Read and written through getIsInUse and setIsInUse, not the usual isX form.
     */
    private boolean isInUse;

    public VehicleInfo() {}

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public boolean getIsInUse() {
        return isInUse;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setIsInUse(boolean isInUse) {
        this.isInUse = isInUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vehicleId);
        parcel.writeString(vehicleName);
        parcel.writeString(licensePlate);
        // Stores true as byte 1 and false as byte 0; the Parcel constructor maps any nonzero byte
        // back to true.
        parcel.writeByte((byte) (isInUse ? 1 : 0));
    }

    public static final Parcelable.Creator<VehicleInfo> CREATOR
            = new Parcelable.Creator<VehicleInfo>() {
        public VehicleInfo createFromParcel(Parcel in) {
            return new VehicleInfo(in);
        }

        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };

    /**
     * Reads id, name and plate, then the flag byte, in the same order writeToParcel wrote them.
     */
    protected VehicleInfo(Parcel in) {
        vehicleId = in.readString();
        vehicleName = in.readString();
        licensePlate = in.readString();
        isInUse = in.readByte() != 0;
    }
}
