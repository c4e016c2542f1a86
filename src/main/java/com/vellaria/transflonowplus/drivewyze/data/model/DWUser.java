/*
 * Holds one driver's profile, carrier details and vehicle details as a mutable bean that Android
 * can pass between components as a Parcel. Callers fill it through the no-arg constructor and
 * setters. writeToParcel and the Parcel constructor both move the same twelve fields in one fixed
 * order, which lets CREATOR rebuild an equal copy. The isComplete flag stays out of that stream,
 * so any rebuilt copy reports false no matter what the sender held.
 */
package com.vellaria.transflonowplus.drivewyze.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class
DWUser implements Parcelable{
    private String email;

    private String eldUserName;

    private String firstName;

    private String lastName;

    private String carrierName;

    /**
     * An int, so an unset value reads as 0, not null; in the parcel it sits between carrierName
     * and powerUnitNumber.
     */
    private int carrierDOT;

    private String powerUnitNumber;

    private String vin;

    private String licensePlate;

    private String plateJurisdiction;

    private String trailerNumber;

    private String fleetId;

    // Not written to the parcel
    private boolean isComplete;

    public String getEmail() {
        return email;
    }

    public String getEldUserName() {
        return eldUserName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public int getCarrierDOT() {
        return carrierDOT;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public String getVin() {
        return vin;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getPlateJurisdiction() {
        return plateJurisdiction;
    }

    public String getTrailerNumber() {
        return trailerNumber;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public String getFleetId() {
        return fleetId;
    }

    /**
     * The flag lives only in this instance; a copy made through CREATOR starts at false, so set it
     * again after unparcelling if it matters.
     */
    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEldUserName(String eldUserName) {
        this.eldUserName = eldUserName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCarrierDOT(int carrierDOT) {
        this.carrierDOT = carrierDOT;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setPlateJurisdiction(String plateJurisdiction) {
        this.plateJurisdiction = plateJurisdiction;
    }

    public void setTrailerNumber(String trailerNumber) {
        this.trailerNumber = trailerNumber;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
        parcel.writeString(eldUserName);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(carrierName);
        parcel.writeInt(carrierDOT);
        parcel.writeString(powerUnitNumber);
        parcel.writeString(vin);
        parcel.writeString(licensePlate);
        parcel.writeString(plateJurisdiction);
        parcel.writeString(trailerNumber);
        parcel.writeString(fleetId);
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel hands the Parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<DWUser> CREATOR
            = new Parcelable.Creator<DWUser>() {
        public DWUser createFromParcel(Parcel in) {
            return new DWUser(in);
        }

        public DWUser[] newArray(int size) {
            return new DWUser[size];
        }
    };

    /**
     * Leaves every String null and carrierDOT at 0 until the setters run.
     */
    public DWUser() {
    }

    /**
     * Reads the twelve fields in the order writeToParcel wrote them; isComplete keeps its default
     * of false.
     */
    protected DWUser(Parcel in) {
        email = in.readString();
        eldUserName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        carrierName = in.readString();
        carrierDOT = in.readInt();
        powerUnitNumber = in.readString();
        vin = in.readString();
        licensePlate = in.readString();
        plateJurisdiction = in.readString();
        trailerNumber = in.readString();
        fleetId = in.readString();
    }
}
