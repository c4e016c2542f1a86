package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.processor.json.JsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop of a load: its place, the ids of the legs picked up and dropped off there, and where its
 * workflow stands (last step and status message). The legs themselves, the stop type and the
 * completion flags are set on the device (DeliveryWorkflowHelper).
 */
public class StopModel implements Parcelable {
    private long id;
    private String integrationId;
    private DirectionModel address;
    private List<Long> pickUpLegIds = new ArrayList<>();
    private List<Long> dropOffLegIds = new ArrayList<>();
    private long workflowId;
    private String lastWorkflowStep;
    private int lastMessageId;
    private GeofenceOverride geofenceOverride;

    private List<LegModel> pickups = new ArrayList<>();
    private List<LegModel> dropoffs = new ArrayList<>();
    private String stopType;
    private boolean completed;
    private boolean legOperationCompleted;

    public StopModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public DirectionModel getAddress() {
        return address;
    }

    public void setAddress(DirectionModel address) {
        this.address = address;
    }

    public List<Long> getPickUpLegIds() {
        return pickUpLegIds;
    }

    public List<Long> getDropOffLegIds() {
        return dropOffLegIds;
    }

    public long getWorkflowId() {
        return workflowId;
    }

    public String getLastWorkflowStep() {
        return lastWorkflowStep;
    }

    public int getLastMessageId() {
        return lastMessageId;
    }

    public GeofenceOverride getGeofenceOverride() {
        return geofenceOverride;
    }

    public List<LegModel> getPickups() {
        return pickups;
    }

    public void addPickup(LegModel leg) {
        pickups.add(leg);
    }

    public List<LegModel> getDropoffs() {
        return dropoffs;
    }

    public void addDropoff(LegModel leg) {
        dropoffs.add(leg);
    }

    /**
     * One of "simple_stop", "pickup_only", "dropoff_only", "mixed_stop".
     */
    public String getStopType() {
        return stopType;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isLegOperationCompleted() {
        return legOperationCompleted;
    }

    /**
     * Marks the stop's leg operations done when every pickup is picked (or marked not picked) and
     * every drop-off dropped (or marked not dropped).
     */
    public void setLegOperationCompleted() {
        boolean done = true;
        for (LegModel leg : pickups) {
            done &= leg.isPicked() || leg.isNotPicked();
        }
        for (LegModel leg : dropoffs) {
            done &= leg.isDropped() || leg.isNotDropped();
        }
        legOperationCompleted = done;
    }

    /**
     * The first leg still to be picked up here, or null.
     */
    public LegModel getNextLegForPickup() {
        for (LegModel leg : pickups) {
            if (!leg.isPicked() && !leg.isNotPicked()) {
                return leg;
            }
        }
        return null;
    }

    /**
     * The first leg still to be dropped off here, or null.
     */
    public LegModel getNextLegForDropOff() {
        for (LegModel leg : dropoffs) {
            if (!leg.isDropped() && !leg.isNotDropped()) {
                return leg;
            }
        }
        return null;
    }

    /**
     * The pickup or drop-off leg with the id, or null.
     */
    public LegModel getlLegByLegId(long legId) {
        for (LegModel leg : pickups) {
            if (leg.getId() == legId) {
                return leg;
            }
        }
        for (LegModel leg : dropoffs) {
            if (leg.getId() == legId) {
                return leg;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The stop travels as its JSON, legs included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new JsonHandler<StopModel>().toJsonString(this));
    }

    public static final Creator<StopModel> CREATOR = new Creator<StopModel>() {
        @Override
        public StopModel createFromParcel(Parcel source) {
            return new JsonHandler<StopModel>().fromJsonString(source.readString(), StopModel.class);
        }

        @Override
        public StopModel[] newArray(int size) {
            return new StopModel[size];
        }
    };
}
