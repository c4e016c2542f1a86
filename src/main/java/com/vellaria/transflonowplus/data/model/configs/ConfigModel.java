/*
 * Bundles the configuration: a viewer URL plus lists of recipient configs, behavior id/value pairs
 * and geofence event configs. Both constructors create the three lists up front, so a new or
 * unparceled instance returns empty lists, not null, from its getters. writeToParcel and the
 * Parcel constructor must keep the same order of URL, then recipients, then behavior, then
 * geofence events, because each typed list is read back with the CREATOR of the type expected at
 * that position.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigModel implements Parcelable {
    private String viewerURL;
    private List<RecipientConfigModel> recipients;
    private List<IdValueModel> behavior;
    /**
     * Final and never replaced; callers change its contents through getGeofenceEvents.
     */
    private final List<GeofenceEventConfig> geoFenceEvents;

    public ConfigModel() {
        this.recipients = new ArrayList<>();
        this.behavior = new ArrayList<>();
        this.geoFenceEvents = new ArrayList<>();
    }

    public String getViewerURL() {
        return viewerURL;
    }

    public List<RecipientConfigModel> getRecipients() {
        return recipients;
    }

    public List<IdValueModel> getBehavior() {
        return behavior;
    }

    public List<GeofenceEventConfig> getGeofenceEvents() {
        return geoFenceEvents;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.viewerURL);
        dest.writeTypedList(this.recipients);
        dest.writeTypedList(this.behavior);
        dest.writeTypedList(this.geoFenceEvents);
    }

    /**
     * readTypedList fills a list that already exists, so the three lists are created before any
     * read.
     */
    private ConfigModel(Parcel in) {
        this.recipients = new ArrayList<>();
        this.behavior = new ArrayList<>();
        this.geoFenceEvents = new ArrayList<>();

        // Reading a list in the wrong position would hand its bytes to the wrong CREATOR, for
        // example recipient data to IdValueModel.CREATOR.
        this.viewerURL = in.readString();
        in.readTypedList(this.recipients, RecipientConfigModel.CREATOR);
        in.readTypedList(this.behavior, IdValueModel.CREATOR);
        in.readTypedList(this.geoFenceEvents, GeofenceEventConfig.CREATOR);
    }

    public static Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel source) {
            return new ConfigModel(source);
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };
}
