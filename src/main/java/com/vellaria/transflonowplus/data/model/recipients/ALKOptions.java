/*
 * Holds a fleet's navigation settings, two flags and five strings, and carries them across an
 * Android Parcel. The flags travel as single bytes written as 1 for true and 0 for false, and the
 * Parcel constructor reads any non-zero byte as true. The read order in the Parcel constructor
 * mirrors writeToParcel field for field, so adding a setting means editing both at the same
 * position.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fleet's navigation settings: whether it is on, whether the portal manages it, and its
 * licences and ids.
 */
public class ALKOptions implements Parcelable {
    private boolean enabled;
    private boolean managedInPortal;
    private String navigationLicense;
    private String trafficLicense;
    private String routeSyncLicense;
    private String partnerId;
    private String defaultDeviceId;

    public ALKOptions() {
    }

    protected ALKOptions(Parcel in) {
        // Reads must follow the write order exactly: enabled, managedInPortal, then the five
        // strings; swapping two string reads would silently give each the other's value, and no
        // error would show.
        enabled = in.readByte() != 0;
        managedInPortal = in.readByte() != 0;
        navigationLicense = in.readString();
        trafficLicense = in.readString();
        routeSyncLicense = in.readString();
        partnerId = in.readString();
        defaultDeviceId = in.readString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isManagedInPortal() {
        return managedInPortal;
    }

    public String getNavigationLicense() {
        return navigationLicense;
    }

    public String getTrafficLicense() {
        return trafficLicense;
    }

    public String getRouteSyncLicense() {
        return routeSyncLicense;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getDefaultDeviceId() {
        return defaultDeviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(managedInPortal ? (byte) 1 : (byte) 0);
        dest.writeString(navigationLicense);
        dest.writeString(trafficLicense);
        dest.writeString(routeSyncLicense);
        dest.writeString(partnerId);
        dest.writeString(defaultDeviceId);
    }

    public static final Creator<ALKOptions> CREATOR = new Creator<ALKOptions>() {
        @Override
        public ALKOptions createFromParcel(Parcel source) {
            return new ALKOptions(source);
        }

        @Override
        public ALKOptions[] newArray(int size) {
            return new ALKOptions[size];
        }
    };
}
