/*
 * Holds the per-feature settings for one app feature and moves them between Android components
 * through the Parcelable contract. An instance comes from the seventeen-argument constructor, from
 * the copy constructor, or from CREATOR, which rebuilds it from a Parcel written by writeToParcel.
 * The private Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * Only url and menu can change after construction, through their setters; every other field is
 * final. A nested MenuConfigModel is parcelled inline between the HTML login strings and the
 * division string.
 */
package com.vellaria.transflonowplus.data.model.configs.features;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;

public class MobileFeatureAttributeModel implements Parcelable {

    /**
     * Android's Parcel calls this to rebuild instances: createFromParcel delegates to the private
     * Parcel constructor, and newArray allocates an empty array of the requested size.
     */
    public static Parcelable.Creator<MobileFeatureAttributeModel> CREATOR = new Parcelable.Creator<MobileFeatureAttributeModel>() {
        @Override
        public MobileFeatureAttributeModel createFromParcel(Parcel source) {
            return new MobileFeatureAttributeModel(source);
        }

        @Override
        public MobileFeatureAttributeModel[] newArray(int size) {
            return new MobileFeatureAttributeModel[size];
        }
    };

    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private final boolean login;
    /**
     * Not final, so setUrl can replace it after construction or after copying.
     */
    private String url;
    private final String htmlUserElementId;
    private final String htmlPasswordElementId;
    private final String htmlSubmitButtonId;
    private final String htmlSubmitFormId;
    private final String htmlUserDefaultValue;
    private final String htmlPasswordDefaultValue;

    /**
     * Not final, so setMenu can attach or swap it; a null menu goes through writeParcelable and
     * comes back from readParcelable as null.
     */
    private MenuConfigModel menu;

    private final String division;
    private final String youTubeId;

    private final String title;
    private final String filterByNotificationTypeIn;
    private final String filterByLoadStateIn;
    private final String filterByLoadStatusIn;
    private final String selectedMessage;
    private final String googleId;

    /**
     * Copies each field one by one, but menu is the same MenuConfigModel reference. Editing that
     * menu's items or title through the copy changes the original too, while setMenu or setUrl on
     * the copy affects only the copy.
     */
    public MobileFeatureAttributeModel(final MobileFeatureAttributeModel modelToCopy) {
        this.login = modelToCopy.login;
        this.url = modelToCopy.url;
        this.htmlUserElementId = modelToCopy.htmlUserElementId;
        this.htmlPasswordElementId = modelToCopy.htmlPasswordElementId;
        this.htmlSubmitButtonId = modelToCopy.htmlSubmitButtonId;
        this.htmlUserDefaultValue = modelToCopy.htmlUserDefaultValue;
        this.htmlPasswordDefaultValue = modelToCopy.htmlPasswordDefaultValue;
        this.htmlSubmitFormId = modelToCopy.htmlSubmitFormId;
        this.youTubeId = modelToCopy.youTubeId;
        this.title = modelToCopy.title;
        this.division = modelToCopy.division;
        this.filterByNotificationTypeIn = modelToCopy.filterByNotificationTypeIn;
        this.filterByLoadStatusIn = modelToCopy.filterByLoadStatusIn;
        this.filterByLoadStateIn = modelToCopy.filterByLoadStateIn;
        this.selectedMessage = modelToCopy.selectedMessage;
        this.googleId = modelToCopy.googleId;
        this.menu = modelToCopy.menu;
    }

    /**
     * Parameter order matches neither the field order nor the Parcel order. filterByType,
     * filterByStatus and filterByState go into filterByNotificationTypeIn, filterByLoadStatusIn
     * and filterByLoadStateIn. htmlSubmitFormId comes after the two default values. Callers must
     * follow this signature, not the field list.
     */
    public MobileFeatureAttributeModel(final boolean login,
                                       final String url,
                                       final String htmlUserElementId,
                                       final String htmlPasswordElementId,
                                       final String htmlSubmitButtonId,
                                       final String htmlUserDefaultValue,
                                       final String htmlPasswordDefaultValue,
                                       final String htmlSubmitFormId,
                                       final String youTubeId,
                                       final String title,
                                       final String division,
                                       final String filterByType,
                                       final String filterByStatus,
                                       final String filterByState,
                                       final String selectedMessage,
                                       final String googleId,
                                       final MenuConfigModel menu) {
        this.login = login;
        this.url = url;
        this.htmlUserElementId = htmlUserElementId;
        this.htmlPasswordElementId = htmlPasswordElementId;
        this.htmlSubmitButtonId = htmlSubmitButtonId;
        this.htmlUserDefaultValue = htmlUserDefaultValue;
        this.htmlPasswordDefaultValue = htmlPasswordDefaultValue;
        this.htmlSubmitFormId = htmlSubmitFormId;
        this.youTubeId = youTubeId;
        this.title = title;
        this.division = division;
        this.filterByNotificationTypeIn = filterByType;
        this.filterByLoadStatusIn = filterByStatus;
        this.filterByLoadStateIn = filterByState;
        this.selectedMessage = selectedMessage;
        this.googleId = googleId;

        this.menu = menu;
    }

    /**
     * Reads in lockstep with writeToParcel: url, the login byte, six HTML strings, the menu, then
     * eight more strings. Changing one read without the matching write shifts every later value
     * into the wrong field.
     */
    private MobileFeatureAttributeModel(Parcel in) {
        this.url = in.readString();
        // Only a byte of exactly 1 counts as true.
        this.login = in.readByte() == 1;
        this.htmlUserElementId = in.readString();
        this.htmlPasswordElementId = in.readString();
        this.htmlSubmitButtonId = in.readString();
        this.htmlSubmitFormId = in.readString();
        this.htmlUserDefaultValue = in.readString();
        this.htmlPasswordDefaultValue = in.readString();
        // Passes MenuConfigModel's class loader so readParcelable can resolve the class name that
        // writeParcelable stored and find its CREATOR.
        this.menu = in.readParcelable(MenuConfigModel.class.getClassLoader());
        this.division = in.readString();
        this.youTubeId = in.readString();
        this.title = in.readString();
        this.filterByNotificationTypeIn = in.readString();
        this.filterByLoadStateIn = in.readString();
        this.filterByLoadStatusIn = in.readString();
        this.selectedMessage = in.readString();
        this.googleId = in.readString();
    }

    /**
     * @param dest  {@link Parcel} object to be flattened.
     * @param flags bit mask for how to flatten the object,
     *              {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE} are possible.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeByte(this.login ? (byte) 1 : (byte) 0);
        dest.writeString(this.htmlUserElementId);
        dest.writeString(this.htmlPasswordElementId);
        dest.writeString(this.htmlSubmitButtonId);
        dest.writeString(this.htmlSubmitFormId);
        dest.writeString(this.htmlUserDefaultValue);
        dest.writeString(this.htmlPasswordDefaultValue);
        // The nested menu is written with flags 0 rather than the incoming flags.
        dest.writeParcelable(this.menu, 0);
        dest.writeString(this.division);
        dest.writeString(this.youTubeId);
        dest.writeString(this.title);
        dest.writeString(this.filterByNotificationTypeIn);
        // State is written before status, the reverse of the constructor's filterByStatus,
        // filterByState order; the read side follows this order.
        dest.writeString(this.filterByLoadStateIn);
        dest.writeString(this.filterByLoadStatusIn);
        dest.writeString(this.selectedMessage);
        dest.writeString(this.googleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getLogin() {
        return login;
    }

    public String getHtmlUserElementId() {
        return htmlUserElementId;
    }

    public String getHtmlPasswordElementId() {
        return htmlPasswordElementId;
    }

    public String getHtmlSubmitButtonId() {
        return htmlSubmitButtonId;
    }

    public String getHtmlSubmitFormId() {
        return htmlSubmitFormId;
    }

    public MenuConfigModel getMenu() {
        return this.menu;
    }

    public void setMenu(final MenuConfigModel aMenu) {
        this.menu = aMenu;
    }

    public String getTitle() {
        return title;
    }

    public String getDivision() {
        return division;
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public String getFilterByNotificationTypeIn() {
        return this.filterByNotificationTypeIn;
    }

    public String getFilterByLoadStatusIn() {
        return this.filterByLoadStatusIn;
    }

    public String getFilterByLoadStateIn() {
        return this.filterByLoadStateIn;
    }

    public String getSelectedMessage() {
        return this.selectedMessage;
    }

    public String getGoogleId() {
        return this.googleId;
    }

    public String getHtmlUserDefaultValue() {
        return htmlUserDefaultValue;
    }

    public String getHtmlPasswordDefaultValue() {
        return htmlPasswordDefaultValue;
    }
}
