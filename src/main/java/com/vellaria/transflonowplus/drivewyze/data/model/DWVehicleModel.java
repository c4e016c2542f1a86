/*
 * Holds one vehicle's number and plate with a boolean flag, and can travel as a Parcel. The flag
 * goes into the parcel as a single byte.
 */
package com.vellaria.transflonowplus.drivewyze.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DWVehicleModel implements Parcelable{

    private String number;

    private String plate;

    private boolean status;

    public DWVehicleModel() {
    }

    public DWVehicleModel(String number, String plate, boolean status) {
        this.number = number;
        this.plate = plate;
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public String getPlate() {
        return plate;
    }

    public boolean getStatus() {
        return status;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Reads the same status field as getStatus; the two getters cannot disagree.
     */
    public boolean isSelected(){
        return status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(number);
        parcel.writeString(plate);
        // Parcel has no boolean slot here, so true becomes byte 1 and false byte 0; the reader
        // treats any nonzero byte as true.
        parcel.writeByte((byte) (status ? 1 : 0));
    }

    public static final Parcelable.Creator<DWVehicleModel> CREATOR
            = new Parcelable.Creator<DWVehicleModel>() {
        public DWVehicleModel createFromParcel(Parcel in) {
            return new DWVehicleModel(in);
        }

        public DWVehicleModel[] newArray(int size) {
            return new DWVehicleModel[size];
        }
    };


    /**
     * Reads number, then plate, then the status byte, mirroring writeToParcel.
     */
    protected DWVehicleModel(Parcel in) {
        number = in.readString();
        plate = in.readString();
        status = in.readByte() != 0;
    }




}
