/*
 * Describes a menu as a logo flag, a title and an ordered list of MenuItemConfigModel entries, and
 * parcels all three. The Parcel layout is the logo byte, the typed item list, then the title, and
 * the private constructor reads them in that same order. Items are rebuilt through
 * MenuItemConfigModel.CREATOR, so each entry comes back with its parent feature fields followed by
 * its style fields.
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuConfigModel implements Parcelable {

    public static Parcelable.Creator<MenuConfigModel> CREATOR = new Parcelable.Creator<MenuConfigModel>() {
        @Override
        public MenuConfigModel createFromParcel(Parcel source) {
            return new MenuConfigModel(source);
        }

        @Override
        public MenuConfigModel[] newArray(int size) {
            return new MenuConfigModel[size];
        }
    };

    private boolean logoVisible;
    private String menuTitle;
    /**
     * The reference is final but the contents are not: getItems returns this list itself, so
     * callers who add or remove items change the menu directly.
     */
    private final List<MenuItemConfigModel> items;

    /**
     * Starts with an empty list, logo hidden and a null title.
     */
    public MenuConfigModel() {
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object instead of copying it, so later changes to that list show
     * through getItems.
     */
    public MenuConfigModel(final boolean logoVisible,
                           final String menuTitle,
                           final List<MenuItemConfigModel> items) {
        this.logoVisible = logoVisible;
        this.menuTitle = menuTitle;
        this.items = items;
    }

    /**
     * @param dest  {@link Parcel} object to be flattened.
     * @param flags bit mask for how to flatten the object,
     *              {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE} are possible.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.logoVisible ? (byte) 1 : (byte) 0);
        // writeTypedList stores a count and, for each item, its writeToParcel output without a
        // class name. That is why the read side must name MenuItemConfigModel.CREATOR explicitly.
        dest.writeTypedList(this.items);
        dest.writeString(this.menuTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private MenuConfigModel(Parcel source) {
        // The list must exist before readTypedList, which fills the given list in place.
        this.items = new ArrayList<>();
        this.logoVisible = source.readByte() == 1;
        source.readTypedList(this.items, MenuItemConfigModel.CREATOR);
        this.menuTitle = source.readString();
    }

    public boolean getLogoVisible() { return this.logoVisible; }

    public void setLogoVisible(boolean isVisible) { this.logoVisible = isVisible; }

    public String getMenuTitle() { return this.menuTitle; }

    public void setMenuTitle(String title) { this.menuTitle = title; }

    public List<MenuItemConfigModel> getItems() { return this.items; }
}
