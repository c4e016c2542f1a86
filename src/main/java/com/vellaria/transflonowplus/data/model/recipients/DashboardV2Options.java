/*
 * Holds the dashboard mode and the ordered tag lists for dials and main menu, and carries them
 * across an Android Parcel. Both lists start empty so the Parcel constructor can fill them in
 * place, reading mode, dials, then mainMenu in the order writeToParcel writes them.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard a fleet sets: its mode ("Classic", "Modern" or "User") and the dash tags of its
 * dials and main menu tiles.
 */
public class DashboardV2Options implements Parcelable {
    private String mode;
    private List<String> dials = new ArrayList<>();
    private List<String> mainMenu = new ArrayList<>();

    public DashboardV2Options() {
    }

    protected DashboardV2Options(Parcel in) {
        mode = in.readString();
        // readStringList needs an existing list to fill, which the field initializers create
        // before this body runs; list order is kept, so dial and tile positions survive the trip.
        in.readStringList(dials);
        in.readStringList(mainMenu);
    }

    public String getMode() {
        return mode;
    }

    public List<String> getDials() {
        return dials;
    }

    public List<String> getMainMenu() {
        return mainMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeStringList(dials);
        dest.writeStringList(mainMenu);
    }

    public static final Creator<DashboardV2Options> CREATOR = new Creator<DashboardV2Options>() {
        @Override
        public DashboardV2Options createFromParcel(Parcel source) {
            return new DashboardV2Options(source);
        }

        @Override
        public DashboardV2Options[] newArray(int size) {
            return new DashboardV2Options[size];
        }
    };
}
