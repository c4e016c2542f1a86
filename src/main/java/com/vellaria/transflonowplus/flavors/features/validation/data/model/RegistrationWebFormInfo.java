/*
 * Carries what a registration web form needs (its URL, title, one extra request header as a name
 * and value, and the user and recipient helpers) in a form that can be written to and rebuilt from
 * an Android Parcel. The public constructor fills it from validation results, writeToParcel writes
 * the six fields, and the Parcel constructor reads them back in the same order through CREATOR.
 * All fields are final, so an instance does not change after it is built.
 */
package com.vellaria.transflonowplus.flavors.features.validation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;

public class RegistrationWebFormInfo implements Parcelable {
    private final String url;
    private final String title;
    private final String headerName;
    private final String headerValue;
    private final UserHelper userHelper;
    private final RecipientHelper recipientHelper;

    @SuppressWarnings("WeakerAccess")
    public RegistrationWebFormInfo(String url, String title, String headerName, String headerValue,
                                   UserHelper helper, RecipientHelper recipientHelper) {
        this.url = url;
        this.title = title;
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.userHelper = helper;
        this.recipientHelper = recipientHelper;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, then the user
     * helper, then the recipient helper. Changing the order on one side without the other would
     * put values into the wrong fields. Each helper is read with its own class's loader so the
     * nested parcelable can be rebuilt.
     */
    protected RegistrationWebFormInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        headerName = in.readString();
        headerValue = in.readString();
        userHelper = in.readParcelable(UserHelper.class.getClassLoader());
        recipientHelper = in.readParcelable(RecipientHelper.class.getClassLoader());
    }

    /**
     * The Android framework calls this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<RegistrationWebFormInfo> CREATOR = new Creator<RegistrationWebFormInfo>() {
        @Override
        public RegistrationWebFormInfo createFromParcel(Parcel in) {
            return new RegistrationWebFormInfo(in);
        }

        @Override
        public RegistrationWebFormInfo[] newArray(int size) {
            return new RegistrationWebFormInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public UserHelper getUserHelper() {
        return userHelper;
    }

    public RecipientHelper getRecipientHelper() {
        return recipientHelper;
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(headerName);
        dest.writeString(headerValue);
        // The incoming flags are passed on unchanged to each helper's own parcel writing.
        dest.writeParcelable(userHelper, flags);
        dest.writeParcelable(recipientHelper, flags);
    }
}
