/*
 * Adds display style to a feature entry: it extends MobileFeatureModel with a style class name,
 * style attributes and a dash tag. One object therefore says both what an entry does and how it is
 * drawn. The public constructor fills the parent's protected fields directly. Parcelling writes
 * the parent's data first and then the three style values, and the private constructor reads them
 * back in that order through super(source).
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

public class MenuItemConfigModel extends MobileFeatureModel {

    /**
     * These two values are the same strings as MobileFeatureModel.FUNCTION_TRUCKSTOP and
     * FUNCTION_TOD, so a style class and a function class can hold identical text.
     */
    public final static String STYLE_FIND_TRUCK_STOP = "FindTransfloExpress";
    public final static String STYLE_TRANSFLO_ON_DEMAND = "TransfloOnDemand";
    public static final String STYLE_ICON_AND_LABEL = "IconAndLabel";
    public static final String STYLE_VIDEO_AND_TEXT = "VideoAndText";

    private final String styleClass;
    private final MenuItemStyleAttributeModel styleAttributes;
    private final String dashTag;

    /**
     * Hides the parent's CREATOR. MenuConfigModel passes this one to readTypedList, so items come
     * back as MenuItemConfigModel rather than as the base type.
     */
    public static Parcelable.Creator<MenuItemConfigModel> CREATOR = new Parcelable.Creator<MenuItemConfigModel>() {
        @Override
        public MenuItemConfigModel createFromParcel(Parcel source) {
            return new MenuItemConfigModel(source);
        }

        @Override
        public MenuItemConfigModel[] newArray(int size) {
            return new MenuItemConfigModel[size];
        }
    };

    /**
     * Runs the parent's no-argument constructor first, then assigns the inherited functionClass
     * and functionAttributes.
     */
    public MenuItemConfigModel(final String styleClass,
                               final String dashTag,
                               final String functionClass,
                               final MenuItemStyleAttributeModel styleAttributes,
                               final MobileFeatureAttributeModel functionAttributes) {
        this.styleClass = styleClass;
        this.dashTag = dashTag;
        this.functionClass = functionClass;
        this.styleAttributes = styleAttributes;
        this.functionAttributes = functionAttributes;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public String getStyleClass() {
        return this.styleClass;
    }

    public MenuItemStyleAttributeModel getStyleAttributes() {
        return this.styleAttributes;
    }

    public String getDashTag() {
        return this.dashTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first: the private constructor calls super(source), which consumes the
        // parent's two values before styleClass is read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.styleClass);
        // Written with flags 0 and with its class name, so the read side can find
        // MenuItemStyleAttributeModel.CREATOR through its class loader; a null style comes back as
        // null.
        dest.writeParcelable(this.styleAttributes, 0);
        dest.writeString(this.dashTag);

    }

    private MenuItemConfigModel(Parcel source) {
        super(source);
        this.styleClass = source.readString();
        this.styleAttributes = source.readParcelable(MenuItemStyleAttributeModel.class.getClassLoader());
        this.dashTag = source.readString();
    }
}
