/*
 * Describes one step of a load workflow: whether it is hidden, the items it shows, the load, stop
 * and leg ids it belongs to, its key and type, and a list of equivalent step keys. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them. It fills the items
 * and equivalentStep lists created by the field initializers rather than assigning new ones.
 * equals matches a step against a key String, and clone copies the scalar fields but starts with
 * an empty item list.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoadWorkflowStep implements Parcelable {

    private boolean hidden;
    /**
     * Initialized here so the Parcel constructor can read into it; the no-argument constructor
     * then assigns a fresh list again.
     */
    private List<LoadWorkflowStepItem> items = new ArrayList<>();
    private long loadId;
    private long stopId;
    private long legId;
    private String workflowStepKey;
    private String stepType;
    /**
     * Initialized here because the Parcel constructor reads into this list instead of assigning
     * it.
     */
    private List<String> equivalentStep = new ArrayList<>();

    public LoadWorkflowStep() { items = new ArrayList<>(); }

    /**
     * Stores the given items list itself, not a copy, and leaves the ids at 0 and the key and type
     * strings null.
     */
    public LoadWorkflowStep(boolean hidden, List<LoadWorkflowStepItem> items) {
        this.hidden = hidden;
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeLong(this.loadId);
        dest.writeLong(this.stopId);
        dest.writeLong(this.legId);
        dest.writeString(this.workflowStepKey);
        dest.writeString(this.stepType);
        dest.writeStringList(this.equivalentStep);
    }

    public LoadWorkflowStep(Parcel in) {
        this.hidden = in.readByte() == 1;
        // readTypedList appends into the existing list, so this relies on the empty list from the
        // field initializer.
        in.readTypedList(this.items, LoadWorkflowStepItem.CREATOR);
        this.loadId = in.readLong();
        this.stopId = in.readLong();
        this.legId = in.readLong();
        this.workflowStepKey = in.readString();
        this.stepType = in.readString();
        in.readStringList(equivalentStep);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<LoadWorkflowStep> CREATOR = new Creator<LoadWorkflowStep>() {
        @Override
        public LoadWorkflowStep createFromParcel(Parcel source) {
            return new LoadWorkflowStep(source);
        }

        @Override
        public LoadWorkflowStep[] newArray(int size) {
            return new LoadWorkflowStep[size];
        }
    };

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<LoadWorkflowStepItem> getItems() {
        return items;
    }

    public void setItems(List<LoadWorkflowStepItem> items) {
        this.items = items;
    }

    public long getLoadId() {
        return loadId;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }

    public long getStopId() {
        return stopId;
    }

    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    public long getLegId() {
        return legId;
    }

    public void setLegId(long legId) {
        this.legId = legId;
    }

    public String getWorkflowStepKey() {
        return workflowStepKey;
    }

    public void setWorkflowStepKey(String workflowStepKey) {
        this.workflowStepKey = workflowStepKey;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public List<String> getEquivalentStep() {
        return equivalentStep;
    }

    public void setEquivalentStep(List<String> equivalentStep) {
        this.equivalentStep = equivalentStep;
    }

    /**
     * Creates the list first if a setter left it null, then appends; duplicates are kept.
     */
    public void AddEquivalentStep(String equivalentStep) {
        if (this.equivalentStep == null) {
            this.equivalentStep = new ArrayList<>();
        }
        this.equivalentStep.add(equivalentStep);
    }

    /**
     * Only a String argument can match: it is compared with workflowStepKey, so
     * step.equals("someKey") is true when the key equals "someKey", while any other object,
     * including another LoadWorkflowStep, gives false. workflowStepKey must be non-null for the
     * String case.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            return this.workflowStepKey.equals(obj.toString());
        }
        return false;
    }

    /**
     * Copies the key, the leg, stop and load ids, the type and the hidden flag. The copy gets a
     * new empty items list and keeps equivalentStep as the empty list from the field initializer.
     */
    @Override
    public LoadWorkflowStep clone() {
        LoadWorkflowStep clone = new LoadWorkflowStep();
        clone.setWorkflowStepKey(this.workflowStepKey);
        clone.setLegId(this.legId);
        clone.setStopId(this.stopId);
        clone.setStepType(this.stepType);
        clone.setHidden(this.hidden);
        clone.setLoadId(this.loadId);
        clone.setItems(new ArrayList<>());
        return clone;
    }

}
