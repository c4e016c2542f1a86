/*
 * Holds an outgoing message for a recipient and carries it across Android Parcels. It adds
 * location, workflow, stop and leg, mileage and metadata fields on top of RecipientMessageModel.
 * The no-arg constructor sets the inherited direction to 1 and starts with an empty metadata list.
 * Most setters return the model so calls can be chained while a message is built. writeToParcel
 * and the protected Parcel constructor handle the superclass data first and then these fields in
 * one shared order, and CREATOR routes parcels to that constructor.
 */
package com.vellaria.transflonowplus.data.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.ArrayList;
import java.util.List;

public class RecipientOutgoingMessageModel extends RecipientMessageModel{
    private String locationLatitude;
    private String locationLongitude;
    private boolean endWorkflow;

    private long stopId;
    private long legId;
    private int miles;

    private boolean form;

    private boolean isWorkflowMessage;
    private List<IdValueModel> metaFields;
    private String workflowStep;
    private String action;
    private long overrideId;

    public RecipientOutgoingMessageModel() {
        // The direction field comes from RecipientMessageModel. Instances rebuilt from a Parcel
        // skip this constructor, so they keep whatever super(in) sets instead of this 1.
        direction = 1;
        // Starting with an empty list lets callers append to getMetaFields() right away.
        // setMetaFields can still replace the list, null included.
        metaFields = new ArrayList<>();

    }

    public String getAction() {

        return action;
    }

    public long getOverrideId() {
        return overrideId;
    }

    public void setAction(String action) {

        this.action = action;
    }

    public void setOverrideId(long overrideId) {
        this.overrideId = overrideId;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public RecipientOutgoingMessageModel setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
        return this;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public RecipientOutgoingMessageModel setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
        return this;
    }

    public boolean isEndWorkflow() {
        return endWorkflow;
    }

    public RecipientOutgoingMessageModel setEndWorkflow(boolean endWorkflow) {
        this.endWorkflow = endWorkflow;
        return this;
    }

    public long getStopId() {
        return stopId;
    }

    public RecipientOutgoingMessageModel setStopId(long stopId) {
        this.stopId = stopId;
        return this;
    }

    public long getLegId() {
        return legId;
    }

    public RecipientOutgoingMessageModel setLegId(long legId) {
        this.legId = legId;
        return this;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public boolean isForm() {
        return form;
    }

    public RecipientOutgoingMessageModel setForm(boolean form) {
        this.form = form;
        return this;
    }

    public boolean isWorkflowMessage() {
        return isWorkflowMessage;
    }

    /**
     * Fluent twin of setWorkflowMessage: both write the same flag, but this one returns the model
     * for chaining.
     */
    public RecipientOutgoingMessageModel setIsWorkflowMessage(boolean workflowMessage) {
        isWorkflowMessage = workflowMessage;
        return this;
    }

    public void setWorkflowMessage(boolean workflowMessage) {
        isWorkflowMessage = workflowMessage;
    }

    public String getWorkflowStep() {
        return workflowStep;
    }

    public void setWorkflowStep(String workflowStep) {
        this.workflowStep = workflowStep;
    }

    public List<IdValueModel> getMetaFields() {
        return metaFields;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this
     * model and in what gets parcelled.
     */
    public RecipientOutgoingMessageModel setMetaFields(List<IdValueModel> metaFields) {
        this.metaFields = metaFields;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // the fields below. The two sequences must stay aligned field by field, or every later
        // read lands on the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeString(locationLatitude);
        dest.writeString(locationLongitude);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.endWorkflow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.stopId);
        dest.writeLong(this.legId);
        dest.writeInt(this.miles);
        dest.writeByte(this.form ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWorkflowMessage ? (byte) 1 : (byte) 0);
        // writeTypedList records a null list as a length of -1, so createTypedArrayList gives back
        // null, not an empty list, in that case.
        dest.writeTypedList(this.metaFields);
        dest.writeString(this.workflowStep);
        dest.writeString(this.action);
        dest.writeLong(this.overrideId);
    }

    protected RecipientOutgoingMessageModel(Parcel in) {
        super(in);
        this.locationLatitude = in.readString();
        this.locationLongitude = in.readString();
        this.endWorkflow = in.readByte() != 0;
        this.stopId = in.readLong();
        this.legId = in.readLong();
        this.miles = in.readInt();
        this.form = in.readByte() != 0;
        this.isWorkflowMessage = in.readByte() != 0;
        this.metaFields = in.createTypedArrayList(IdValueModel.CREATOR);
        this.workflowStep = in.readString();
        this.action = in.readString();
        this.overrideId = in.readLong();
    }

    public static final Parcelable.Creator<RecipientOutgoingMessageModel> CREATOR = new Parcelable.Creator<RecipientOutgoingMessageModel>() {
        @Override
        public RecipientOutgoingMessageModel createFromParcel(Parcel source) {
            return new RecipientOutgoingMessageModel(source);
        }

        @Override
        public RecipientOutgoingMessageModel[] newArray(int size) {
            return new RecipientOutgoingMessageModel[size];
        }
    };

}
