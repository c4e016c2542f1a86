package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

/**
 * GeofenceEventConfig. Defines the 'raw' data for a given geofence event.
 */
public class GeofenceEventConfig implements Parcelable {
    /** The ID of the given event for geofencing service. */
    private final int id;
    /** The GeoFence notification title for the auto event. */
    private final String notificationTitle;
    /** The GeoFence notification message for the auto event. */
    private final String notificationText;
    /** The navigation target/action for the given geofence event. */
    private final MobileFeatureModel action;

    /**
     * GeofenceEvent constructor for Parcelable.
     *
     * @param in  The Parcel to load.
     */
    protected GeofenceEventConfig(Parcel in) {
        // The order must mirror writeToParcel: id, title, text, then action.
        id = in.readInt();
        notificationTitle = in.readString();
        notificationText = in.readString();
        // The MobileFeatureModel class loader lets the nested Parcelable's class be found. A null
        // action written by writeParcelable is read back as null.
        action = in.readParcelable(MobileFeatureModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
        dest.writeParcelable(action, flags);
    }

    /**
     * Gets the ID of the event.
     *
     * @return The ID of the event.
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the notification title for the event.
     *
     * @return The notification title for the event.
     */
    public String getNotificationTitle() {
        return notificationTitle;
    }

    /**
     * Gets the notification text from the event.
     *
     * @return The text from event.
     */
    public String getNotificationText() {
        return notificationText;
    }

    /**
     * Gets the navigation action target for the event.
     *
     * @return The navigation action target for the event.
     */
    public MobileFeatureModel getAction() {
        return action;
    }

    /**
     * The only constructor reads from a Parcel, so instances of this class are built through this
     * creator.
     */
    public static final Parcelable.Creator<GeofenceEventConfig> CREATOR = new Parcelable.Creator<GeofenceEventConfig>() {
        @Override
        public GeofenceEventConfig createFromParcel(Parcel in) {
            return new GeofenceEventConfig(in);
        }

        @Override
        public GeofenceEventConfig[] newArray(int size) {
            return new GeofenceEventConfig[size];
        }
    };
}
