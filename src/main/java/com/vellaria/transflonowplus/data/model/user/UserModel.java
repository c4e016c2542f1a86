/*
 * Holds a driver's name, email, phone, driver token and three ELD login values, and flattens them
 * into a parcel for passing between Android components. writeToParcel writes the seven strings and
 * then the boolean, and the Parcel constructor reads them back in exactly that order. Any added
 * field must therefore be written and read at the same position in both methods.
 */
package com.vellaria.transflonowplus.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The driver as registered: name, email, phone, the token of a driver registered by link, and the
 * ELD login.
 */
public class UserModel implements Parcelable {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String driverToken;
    private String gtEmail;
    private String gtPassword;
    private boolean gtSaveLogin;

    public UserModel() {
    }

    /**
     * Each read takes the next value that writeToParcel wrote, so a mismatch in order shifts every
     * later field; for example, reading gtEmail before driverToken would swap their values.
     */
    protected UserModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phone = in.readString();
        driverToken = in.readString();
        gtEmail = in.readString();
        gtPassword = in.readString();
        // gtSaveLogin travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        gtSaveLogin = in.readByte() != 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDriverToken(String driverToken) {
        this.driverToken = driverToken;
    }

    public void setGtEmail(String gtEmail) {
        this.gtEmail = gtEmail;
    }

    public void setGtPassword(String gtPassword) {
        this.gtPassword = gtPassword;
    }

    public void setGtSaveLogin(boolean gtSaveLogin) {
        this.gtSaveLogin = gtSaveLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(driverToken);
        dest.writeString(gtEmail);
        dest.writeString(gtPassword);
        dest.writeByte(gtSaveLogin ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this to rebuild UserModel objects, one for each createFromParcel call.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
