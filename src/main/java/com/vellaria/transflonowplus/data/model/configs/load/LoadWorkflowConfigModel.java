/*
 * Bundles the load workflow settings (five boolean switches, the category settings and the
 * workflow wrapper) into one Parcelable object. writeToParcel stores each boolean as one byte, 1
 * or 0, and then the two nested Parcelables. The private Parcel constructor reads them back in
 * exactly that order, so the write and read sequences must change together.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadWorkflowConfigModel implements Parcelable {

    private boolean disableCategories;
    private boolean hideLoadMessageButton;
    private boolean disableLoadScanButton;
    private boolean disableStopScanButton;
    /**
     * Among the constructors here, only the Parcel one assigns this flag; the others leave it
     * false, and it has a getter but no setter.
     */
    private boolean singleLoadInTransit;
    private LoadCategories categories;
    private LoadWorkflowStepWrapper workflow;


    /**
     * Keeps the given categories and workflow references as they are, and either may be null.
     */
    public LoadWorkflowConfigModel(boolean disableCategories, boolean hideLoadMessageButton, boolean disableLoadScanButton, boolean disableStopScanButton, LoadCategories categories, LoadWorkflowStepWrapper workflow) {
        this.disableCategories = disableCategories;
        this.hideLoadMessageButton = hideLoadMessageButton;
        this.disableLoadScanButton = disableLoadScanButton;
        this.disableStopScanButton = disableStopScanButton;
        this.categories = categories;
        this.workflow = workflow;
    }

    /**
     * Leaves all flags false and both nested objects null until setters fill them.
     */
    public LoadWorkflowConfigModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, and the read side treats only 1 as true, so any other byte
        // value reads back as false.
        dest.writeByte(this.disableCategories ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideLoadMessageButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disableLoadScanButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disableStopScanButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleLoadInTransit ? (byte) 1 : (byte) 0);
        // The nested objects come after the five flag bytes and are written with flags 0; the read
        // side loads them with their own class loaders in the same order.
        dest.writeParcelable(this.categories, 0);
        dest.writeParcelable(this.workflow, 0);
    }

    /**
     * Private, so other code rebuilds an instance from a Parcel only through CREATOR.
     */
    private LoadWorkflowConfigModel(Parcel in) {
        this.disableCategories = in.readByte() == 1;
        this.hideLoadMessageButton = in.readByte() == 1;
        this.disableLoadScanButton = in.readByte() == 1;
        this.disableStopScanButton = in.readByte() == 1;
        this.singleLoadInTransit = in.readByte() == 1;
        this.categories = in.readParcelable(LoadCategories.class.getClassLoader());
        this.workflow = in.readParcelable(LoadWorkflowStepWrapper.class.getClassLoader());
    }

    public static Creator<LoadWorkflowConfigModel> CREATOR = new Creator<LoadWorkflowConfigModel>() {
        @Override
        public LoadWorkflowConfigModel createFromParcel(Parcel source) {
            return new LoadWorkflowConfigModel(source);
        }

        @Override
        public LoadWorkflowConfigModel[] newArray(int size) {
            return new LoadWorkflowConfigModel[size];
        }
    };

    public boolean isDisableCategories() {
        return disableCategories;
    }

    public void setDisableCategories(boolean disableCategories) {
        this.disableCategories = disableCategories;
    }

    public boolean isHideLoadMessageButton() {
        return hideLoadMessageButton;
    }

    public void setHideLoadMessageButton(boolean hideLoadMessageButton) {
        this.hideLoadMessageButton = hideLoadMessageButton;
    }

    public boolean isDisableLoadScanButton() {
        return disableLoadScanButton;
    }

    public void setDisableLoadScanButton(boolean disableLoadScanButton) {
        this.disableLoadScanButton = disableLoadScanButton;
    }

    public boolean isDisableStopScanButton() {
        return disableStopScanButton;
    }

    public void setDisableStopScanButton(boolean disableStopScanButton) {
        this.disableStopScanButton = disableStopScanButton;
    }

    public LoadCategories getCategories() {
        return categories;
    }

    public void setCategories(LoadCategories categories) {
        this.categories = categories;
    }

    public LoadWorkflowStepWrapper getWorkflow() {
        return workflow;
    }

    public void setWorkflow(LoadWorkflowStepWrapper workflow) {
        this.workflow = workflow;
    }

    public boolean isSingleLoadInTransit() {
        return singleLoadInTransit;
    }

}
