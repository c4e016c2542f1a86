/*
 * Describes one control in a workflow step, such as a left or right button or a slider. It carries
 * texts, an icon, confirmation settings, repeat and scan-menu flags, a list of status message ids
 * and an action string. It travels as a Parcelable whose read order matches the write order field
 * by field, including showScanMenu being written before repeat. getItemType folds the four
 * concrete type strings into two broad kinds, and getAction never returns null.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoadWorkflowStepItem implements Parcelable {

    /**
     * Broad kinds returned by getItemType.
     */
    public static final String ITEM_TYPE_BUTTON = "itemtype_button";
    public static final String ITEM_TYPE_SLIDER = "itemtype_slider";

    /**
     * Raw values expected in the type field; getItemType maps the two buttons to ITEM_TYPE_BUTTON
     * and the two sliders to ITEM_TYPE_SLIDER.
     */
    public static final String ITEM_TYPE_RIGHT_BTN = "rightButton";
    public static final String ITEM_TYPE_LEFT_BTN = "leftButton";
    public static final String ITEM_TYPE_RIGHT_TO_LEFT_SLIDER = "rightToLeftSlider";
    public static final String ITEM_TYPE_LEFT_TO_RIGHT_SLIDER = "leftToRightSlider";

    /**
     * Values for the icon field.
     */
    public static final String ITEM_BUTTON_ICON_CROSS = "cross";
    public static final String ITEM_BUTTON_ICON_CHECKMARK = "checkMark";

    private String type;
    private String shortText;
    private String longText;
    private String icon;
    private boolean showConfirmation;
    private String confirmationText;
    private boolean repeat;
    private boolean showScanMenu;
    /**
     * Written whole with writeSerializable, so it must be an ArrayList at write time; the cast
     * there fails for other List types.
     */
    private List<Integer> statusMessageIdList = new ArrayList<>();
    private String action;


    public LoadWorkflowStepItem() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.shortText);
        dest.writeString(this.longText);
        dest.writeString(this.icon);
        dest.writeByte(this.showConfirmation ? (byte) 1 : (byte) 0);
        dest.writeString(this.confirmationText);
        // showScanMenu is written before repeat, the reverse of the field order, and the Parcel
        // constructor reads them in the same swapped order.
        dest.writeByte(this.showScanMenu ? (byte) 1 : (byte) 0);
        dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
        // The raw ArrayList cast lets the list pass as Serializable; on read, the whole list is
        // deserialized into a new list object and cast back.
        dest.writeSerializable((ArrayList) this.statusMessageIdList);
        dest.writeString(this.action);
    }

    public LoadWorkflowStepItem(Parcel in) {
        this.type = in.readString();
        this.shortText = in.readString();
        this.longText = in.readString();
        this.icon = in.readString();
        this.showConfirmation = in.readByte() == 1;
        this.confirmationText = in.readString();
        this.showScanMenu = in.readByte() == 1;
        this.repeat = in.readByte() == 1;
        this.statusMessageIdList = (ArrayList) in.readSerializable();
        this.action = in.readString();
    }

    public static Creator<LoadWorkflowStepItem> CREATOR = new Creator<LoadWorkflowStepItem>() {
        @Override
        public LoadWorkflowStepItem createFromParcel(Parcel source) {
            return new LoadWorkflowStepItem(source);
        }

        @Override
        public LoadWorkflowStepItem[] newArray(int size) {
            return new LoadWorkflowStepItem[size];
        }
    };

    /**
     * Turns a null action into an empty string, so callers can compare or switch on the result
     * without a null check.
     */
    public String getAction() {
        return action == null ? "" : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public String getLongText() {
        return longText;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isShowConfirmation() {
        return showConfirmation;
    }

    public void setShowConfirmation(boolean showConfirmation) {
        this.showConfirmation = showConfirmation;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public void setConfirmationText(String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isShowScanMenu() {
        return showScanMenu;
    }

    public void setShowScanMenu(boolean showScanMenu) {
        this.showScanMenu = showScanMenu;
    }

    public List<Integer> getStatusMessageIdList() {
        return statusMessageIdList;
    }

    public void setStatusMessageIdList(List<Integer> statusMessageIdList) {
        this.statusMessageIdList = statusMessageIdList;
    }

    /**
     * Returns ITEM_TYPE_BUTTON for rightButton or leftButton, ITEM_TYPE_SLIDER for either slider
     * value, and an empty string for any other type. For example, type "leftToRightSlider" gives
     * "itemtype_slider". type must be set, because switching on a null String throws
     * NullPointerException.
     */
    public String getItemType() {
        switch (type) {
            case LoadWorkflowStepItem.ITEM_TYPE_RIGHT_BTN:
            case LoadWorkflowStepItem.ITEM_TYPE_LEFT_BTN:
                return LoadWorkflowStepItem.ITEM_TYPE_BUTTON;
            case LoadWorkflowStepItem.ITEM_TYPE_RIGHT_TO_LEFT_SLIDER:
            case LoadWorkflowStepItem.ITEM_TYPE_LEFT_TO_RIGHT_SLIDER:
                return LoadWorkflowStepItem.ITEM_TYPE_SLIDER;
            default:
                return "";
        }
    }

}
