/*
 * Carries the styling of one menu item: header, badge, counter, tint and state flags, template and
 * icon names, text, image URLs and a description, parcelled for handoff between Android
 * components. Several ICON_ values match MobileFeatureModel's FUNCTION_ strings, such as "Chat"
 * and "Settlements", but not all: ICON_OS_AND_D is "OS&D" while FUNCTION_OS_AND_D is "Claims".
 * Instances come from the no-argument constructor, the full constructor, or CREATOR. Only text and
 * state have setters.
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuItemStyleAttributeModel implements Parcelable {

    public static final String ICON_NOTIFICATIONS = "Notifications";
    public static final String ICON_CHAT = "Chat";
    public static final String ICON_DRIVEWYZE = "DrivewyzeSDK";
    public static final String ICON_FUELNETWORK = "FuelNetwork";
    public static final String ICON_WEATHER = "Weather";
    public static final String ICON_OS_AND_D = "OS&D";
    public static final String ICON_MENU = "Menu";
    public static final String ICON_LINK = "Link";
    public static final String ICON_SCAN = "Scan";
    public static final String ICON_PAYROLL = "Payroll";
    /**
     * Icon values can contain spaces, as this one does, so comparisons must use the exact string.
     */
    public static final String ICON_PAYROLL_ADVANCED = "Payroll Advanced";
    public final static String ICON_LOADS = "Loads";
    public final static String ICON_ACCIDENT = "Accidents";
    public static final String ICON_EXPIRATIONS = "Expirations";
    public static final String ICON_TRUCK_REPAIR_ORDERS = "Truck Repair Orders";
    public static final String ICON_PREVENTATIVE_MAINTENANCE = "Preventative Maintenance";
    public static final String ICON_DRIVER_REFERRAL = "Driver Referral";
    public final static String ICON_TOD = "TransfloOnDemand";
    public final static String ICON_VIDEO = "Video";
    public static final String ICON_YT_VIDEO = "YouTubeVideo";
    public static final String ICON_SETTINGS = "Settings";
    public static final String ICON_PHOTO_SCAN = "PhotoScan";
    public static final String ICON_TRUCKSTOP = "FindTransfloExpress";
    public static final String ICON_SETTLEMENT = "Settlements";

    /**
     * Declaration order is not the Parcel order: all five booleans are written first, then the six
     * strings.
     */
    private boolean header;
    private String templateId;
    private String iconTemplate;

    private String text;
    private String thumbnailUrl;
    private String iconUrl;
    private String description;

    private boolean badge;
    private boolean counter;
    private boolean noTint;
    /**
     * Unlike the other flags, this one can be changed after construction through setState;
     * hasState reads it.
     */
    private boolean state;

    /**
     * Leaves all five booleans false and all six strings null.
     */
    public MenuItemStyleAttributeModel() {
    }

    /**
     * Rebuilds instances through the private Parcel constructor; MenuItemConfigModel reaches it
     * through readParcelable with this class's loader.
     */
    public static Parcelable.Creator<MenuItemStyleAttributeModel> CREATOR = new Parcelable.Creator<MenuItemStyleAttributeModel>() {
        @Override
        public MenuItemStyleAttributeModel createFromParcel(Parcel source) {
            return new MenuItemStyleAttributeModel(source);
        }

        @Override
        public MenuItemStyleAttributeModel[] newArray(int size) {
            return new MenuItemStyleAttributeModel[size];
        }
    };

    /**
     * Places badge, counter, noTint and state between iconUrl and description, so the parameter
     * order matches neither the field order nor the Parcel order.
     */
    public MenuItemStyleAttributeModel(final boolean header,
                                       final String templateId,
                                       final String iconTemplate,
                                       final String text,
                                       final String thumbnailUrl,
                                       final String iconUrl,
                                       final boolean badge,
                                       final boolean counter,
                                       final boolean noTint,
                                       final boolean state,
                                       final String description) {
        this.header = header;
        this.templateId = templateId;
        this.iconTemplate = iconTemplate;
        this.text = text;
        this.thumbnailUrl = thumbnailUrl;
        this.iconUrl = iconUrl;
        this.badge = badge;
        this.counter = counter;
        this.noTint = noTint;
        this.state = state;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte. For example, header=true, badge=false, counter=true,
        // noTint=false, state=false writes 1, 0, 1, 0, 0 before the first string.
        dest.writeByte(this.header ? (byte) 1 : (byte) 0);
        dest.writeByte(this.badge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.counter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.noTint ? (byte) 1 : (byte) 0);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeString(this.templateId);
        dest.writeString(this.iconTemplate);
        dest.writeString(this.text);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
    }

    /**
     * Must read the five bytes and six strings in exactly the order writeToParcel wrote them; a
     * mismatch shifts every later value.
     */
    private MenuItemStyleAttributeModel(Parcel in) {
        // Only a byte equal to 1 becomes true.
        this.header = in.readByte() == 1;
        this.badge = in.readByte() == 1;
        this.counter = in.readByte() == 1;
        this.noTint = in.readByte() == 1;
        this.state = in.readByte() == 1;
        this.templateId = in.readString();
        this.iconTemplate = in.readString();
        this.text = in.readString();
        this.thumbnailUrl = in.readString();
        this.iconUrl = in.readString();
        this.description = in.readString();
    }

    public boolean hasHeader() {
        return this.header;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getIconTemplate() {
        return this.iconTemplate;
    }

    public String getText() {
        return this.text;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean hasBadge() {
        return this.badge;
    }

    public boolean hasCounter() {
        return this.counter;
    }

    /**
     * Changes the text in place. getStyleAttributes on MenuItemConfigModel returns this same
     * object, so everyone holding that item sees the new text.
     */
    public void setText(final String text) {
        this.text = text;
    }

    public boolean noTint() {
        return this.noTint;
    }

    public boolean hasState() {
        return this.state;
    }

    /**
     * The change reaches a Parcel only when writeToParcel next runs; copies already parcelled keep
     * the old value.
     */
    public void setState(boolean aState) {
        this.state = aState;
    }

    public String getDescription() {
        return description;
    }
}
