/*
 * Wraps one ConfigModel so it can be passed through a Parcel as a single object. The wrapped
 * config is written together with its class, and reading it back needs the ConfigModel class
 * loader.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigWrapper implements Parcelable {

    private ConfigModel config;

    public ConfigWrapper() {

    }

    public ConfigWrapper(ConfigModel config) {
        this.config = config;
    }

    public ConfigModel getConfig() {
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the config's own fields, so the reader can
        // pick ConfigModel.CREATOR; a null config is written as null.
        dest.writeParcelable(config, 0);
    }

    private ConfigWrapper(Parcel in) {
        // The class loader lets the Parcel find ConfigModel by the class name written before it.
        this.config = in.readParcelable(ConfigModel.class.getClassLoader());
    }

    public static Parcelable.Creator<ConfigWrapper> CREATOR = new Parcelable.Creator<ConfigWrapper>() {
        @Override
        public ConfigWrapper createFromParcel(Parcel source) {
            return new ConfigWrapper(source);
        }

        @Override
        public ConfigWrapper[] newArray(int size) {
            return new ConfigWrapper[size];
        }
    };
}
