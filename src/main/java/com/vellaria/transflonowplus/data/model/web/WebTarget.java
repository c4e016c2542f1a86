/*
 * Describes a page opened for a fleet: its recipient id, title and URL, an auto-authentication
 * flag, the element ids of a sign-in form and its submit button, default user and password values,
 * and a list of id-value headers. It is filled through setters and parceled so it can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the ten scalar
 * fields in the same order and the headers list last.
 */
package com.vellaria.transflonowplus.data.model.web;

import android.os.Parcel;
import android.os.Parcelable;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A web page the app opens for a fleet: its title and URL, the headers to send, and how to sign in
 * on it (the form, the user and password fields and their default values).
 */
public class WebTarget implements Parcelable {
    private String recipientId;
    private String title;
    private String url;
    /**
     * Primitive, so it reads false until setAutoAuthentication is called with true.
     */
    private boolean autoAuthentication;
    private String formElementId;
    private String submitButtonId;
    private String usernameElementId;
    private String passwordElementId;
    private String usernameDefaultValue;
    private String passwordDefaultValue;
    /**
     * Starts empty and is filled in place when unparceling; it has no setter, so callers change
     * headers through the list getHeaders returns.
     */
    private List<IdValueModel> headers = new ArrayList<>();

    public WebTarget() {
    }

    /**
     * Reads must follow writeToParcel field for field, because adding or removing a read shifts
     * every later value; for example, dropping the read of title would put the URL into title.
     */
    protected WebTarget(Parcel in) {
        recipientId = in.readString();
        title = in.readString();
        url = in.readString();
        // The flag comes back as one byte: 0 gives false and any other value gives true.
        autoAuthentication = in.readByte() != 0;
        formElementId = in.readString();
        submitButtonId = in.readString();
        usernameElementId = in.readString();
        passwordElementId = in.readString();
        usernameDefaultValue = in.readString();
        passwordDefaultValue = in.readString();
        // readTypedList fills the existing headers list using IdValueModel.CREATOR, matching
        // writeTypedList in writeToParcel, so IdValueModel must stay Parcelable.
        in.readTypedList(headers, IdValueModel.CREATOR);
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean getAutoAuthentication() {
        return autoAuthentication;
    }

    public String getFormElementId() {
        return formElementId;
    }

    public String getSubmitButtonId() {
        return submitButtonId;
    }

    public String getUsernameElementId() {
        return usernameElementId;
    }

    public String getPasswordElementId() {
        return passwordElementId;
    }

    public String getUsernameDefaultValue() {
        return usernameDefaultValue;
    }

    public String getPasswordDefaultValue() {
        return passwordDefaultValue;
    }

    public List<IdValueModel> getHeaders() {
        return headers;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFormElementId(String formElementId) {
        this.formElementId = formElementId;
    }

    public void setSubmitButtonId(String submitButtonId) {
        this.submitButtonId = submitButtonId;
    }

    public void setUsernameElementId(String usernameElementId) {
        this.usernameElementId = usernameElementId;
    }

    public void setPasswordElementId(String passwordElementId) {
        this.passwordElementId = passwordElementId;
    }

    public void setUsernameDefaultValue(String usernameDefaultValue) {
        this.usernameDefaultValue = usernameDefaultValue;
    }

    public void setPasswordDefaultValue(String passwordDefaultValue) {
        this.passwordDefaultValue = passwordDefaultValue;
    }

    /**
     * A null flag (not configured) means no automatic sign-in.
     */
    public void setAutoAuthentication(Boolean autoAuthentication) {
        // Boolean.TRUE gives true, while Boolean.FALSE and null give false; checking for null
        // first keeps auto-unboxing from throwing.
        this.autoAuthentication = autoAuthentication != null && autoAuthentication;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte(autoAuthentication ? (byte) 1 : (byte) 0);
        dest.writeString(formElementId);
        dest.writeString(submitButtonId);
        dest.writeString(usernameElementId);
        dest.writeString(passwordElementId);
        dest.writeString(usernameDefaultValue);
        dest.writeString(passwordDefaultValue);
        // Written last, after the ten scalar fields, to match the final read in the Parcel
        // constructor.
        dest.writeTypedList(headers);
    }

    public static final Creator<WebTarget> CREATOR = new Creator<WebTarget>() {
        @Override
        public WebTarget createFromParcel(Parcel source) {
            return new WebTarget(source);
        }

        @Override
        public WebTarget[] newArray(int size) {
            return new WebTarget[size];
        }
    };
}
