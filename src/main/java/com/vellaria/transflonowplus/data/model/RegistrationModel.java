/*
 * Carries the result of a registration: whether email confirmation is still required, an
 * authorization token and an error text. It has only getters, so an instance made with the no-args
 * constructor reports false and two nulls until it is restored from a Parcel. The Parcel is
 * written and read in one fixed order: flag, token, error.
 */
package com.vellaria.transflonowplus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationModel implements Parcelable{

    private boolean emailConfirmationRequired;
    private String authorizationToken;
    private String error;

    public boolean isEmailConfirmationRequired() {
        return emailConfirmationRequired;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag goes out as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.emailConfirmationRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.authorizationToken);
        dest.writeString(this.error);
    }

    public RegistrationModel() {
        // no-args
    }

    private RegistrationModel(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 that writeToParcel writes for
        // true.
        this.emailConfirmationRequired = in.readByte() != 0;
        this.authorizationToken = in.readString();
        this.error = in.readString();
    }

    public static Parcelable.Creator<RegistrationModel> CREATOR = new Parcelable.Creator<RegistrationModel>() {
        @Override
        public RegistrationModel createFromParcel(Parcel source) {
            return new RegistrationModel(source);
        }

        @Override
        public RegistrationModel[] newArray(int size) {
            return new RegistrationModel[size];
        }
    };
}
