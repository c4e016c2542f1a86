/*
 * Pairs a feature identifier string with its MobileFeatureAttributeModel settings and parcels
 * both. It also serves as the base class that MenuItemConfigModel extends. The FUNCTION_ constants
 * give identifier values that functionClass can be matched against. Subclasses assign the two
 * protected fields directly and chain through the protected Parcel constructor, so these two
 * values always come first in the Parcel, ahead of any subclass data.
 */
package com.vellaria.transflonowplus.data.model.configs.features;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileFeatureModel implements Parcelable {

    public final static String FUNCTION_ACCIDENT = "Accidents";
    public static final String FUNCTION_APP_LINK = "AppLink";
    public final static String FUNCTION_LOADS = "Loads";
    public final static String FUNCTION_LOADS_SCAN = "LoadsScan";
    public static final String FUNCTION_LOVES_APP = "LovesConnectAppLink";
    public static final String FUNCTION_OS_AND_D = "Claims";
    public static final String FUNCTION_SCAN = "Scan";
    public static final String FUNCTION_NOTIFICATIONS = "Notifications";
    public static final String FUNCTION_SETTLEMENT = "Settlements";
    public static final String FUNCTION_CHAT = "Chat";
    public static final String FUNCTION_FUEL_NETWORK = "FuelNetwork";
    public static final String FUNCTION_SETTINGS = "Settings";
    public static final String FUNCTION_TOD = "TransfloOnDemand";
    public static final String FUNCTION_MENU = "Menu";
    public static final String FUNCTION_YT_VIDEO = "YouTubeVideo";
    public static final String FUNCTION_WEATHER = "Weather";
    public static final String FUNCTION_ALK_SDK = "AlkSdk";
    public static final String FUNCTION_DRIVEWYZE_SDK = "DrivewyzeSDK";
    public static final String FUNCTION_TRUCKSTOP = "FindTransfloExpress";
    public static final String FUNCTION_MY_PILOT_SDK = "PilotSDK";
    /**
     * Protected so subclass constructors can assign it; read through getFeatureClass.
     */
    protected String functionClass;

    /**
     * getFunctionAttributes and getFeatureAttributes both return this same reference.
     */
    protected MobileFeatureAttributeModel functionAttributes;

    public static final String FUNCTION_MESSAGE_FORM = "MessageForm";
    public static final String FUNCTION_TRANSFLO_ELD = "TransfloEld";
    public static final String FUNCTION_PHOTO_SCAN = "PhotoScan";
    public static final String FUNCTION_VIDEO = "Video";
    public static final String FUNCTION_LINK = "Link";

    public static final Parcelable.Creator<MobileFeatureModel> CREATOR = new Parcelable.Creator<MobileFeatureModel>() {
        @Override
        public MobileFeatureModel createFromParcel(Parcel source) {
            return new MobileFeatureModel(source);
        }

        @Override
        public MobileFeatureModel[] newArray(int size) {
            return new MobileFeatureModel[size];
        }
    };

    /**
     * Leaves both fields null; MenuItemConfigModel's public constructor runs this implicitly
     * before filling them.
     */
    protected MobileFeatureModel() {
    }

    /**
     * Reads functionClass and then the attributes, matching writeToParcel. A subclass calls this
     * first and then reads its own fields from the same Parcel position.
     */
    protected MobileFeatureModel(Parcel in) {
        this.functionClass = in.readString();
        this.functionAttributes = in.readParcelable(MobileFeatureAttributeModel.class.getClassLoader());
    }

    public MobileFeatureAttributeModel getFunctionAttributes() {
        return functionAttributes;
    }

    public String getFeatureClass() {
        return functionClass;
    }

    public MobileFeatureAttributeModel getFeatureAttributes() {
        return functionAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.functionClass);
        // Passes the caller's flags through to the attributes object.
        dest.writeParcelable(this.functionAttributes, flags);
    }
}
