/*
 * Models one stop of a load: its address, the legs picked up and dropped off there, workflow
 * identifiers and geofence settings. The constructor classifies the stop once into one of the type
 * constants, which StopWorkflow uses to choose a step sequence. The leg helpers scan the pickup or
 * drop-off list in order for the first leg with no outcome yet. Only the completed flag changes
 * after construction.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;

import java.util.List;

public class Stop extends Entity {

    /**
     * These are the possible values of type. StopWorkflow.getSteps switches on these strings, so
     * renaming one changes which step list a stop gets.
     */
    public static final String PICKUP = "pickup";
    public static final String DROP_OFF= "dropoff";
    public static final String SIMPLE= "simple";
    public static final String MIXED= "mixed";
    public static final String SIMPLE_FUEL = "simple_fuel";

    private final String lastMessageId;
    private final String workflowId;
    private final String lastWorkflowStep;
    private final String integrationId;

    private final Direction address;
    private final List<Leg> pickups;
    private final List<Leg> dropOffs;

    private final GeofenceConfig geofenceConfig;

    private final String type;

    private boolean completed;

    public Stop(String id, String lastMessageId, String workflowId, String lastWorkflowStep, String integrationId,
                Direction address, List<Leg> pickups, List<Leg> dropoffs, GeofenceConfig geofenceConfig) {
        super(id);

        this.lastMessageId = lastMessageId;
        this.workflowId = workflowId;
        this.lastWorkflowStep = lastWorkflowStep;
        this.integrationId = integrationId;
        this.address = address;
        this.pickups = pickups;
        this.dropOffs = dropoffs;
        this.geofenceConfig = geofenceConfig;
        // Computed once from the lists as passed in. It must run after pickups, dropOffs and
        // address are assigned, and later changes to the list contents do not update it.
        this.type = initType();

    }

    private String initType() {
        // Both lists must be non-null. The mixed check comes first, so a stop with 1 pickup and 2
        // drop-offs is mixed, not pickup. With no legs at all, the address decides.
        if(pickups.size() > 0 && dropOffs.size() > 0) {
            return MIXED;
        }

        if(pickups.size() > 0) {
            return PICKUP;
        }

        if(dropOffs.size() > 0) {
            return DROP_OFF;
        }

        // A null anywhere along the address chain falls through to simple. For example, a third
        // raw line of " Fuel Island " trims and lowercases to a string containing fuel, which
        // gives simple_fuel.
        if(address != null
                && address.getAddress() != null
                && !StringUtil.isEmpty(address.getAddress().getRawLine3())
                && address.getAddress().getRawLine3().trim().toLowerCase().contains("fuel")) {
            return SIMPLE_FUEL;
        }

        return SIMPLE;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public Direction getAddress() {
        return address;
    }

    public String getLastWorkflowStep() {
        return lastWorkflowStep;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public List<Leg> getPickups() {
        return pickups;
    }

    public List<Leg> getDropOffs() {
        return dropOffs;
    }

    public String getType() {
        return type;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public GeofenceConfig getGeofenceConfig() {
        return geofenceConfig;
    }

    public Leg getNextLegForPickup() {
        for (Leg leg : pickups) {
            // A leg is pending only while neither its picked nor its not-picked outcome is set.
            // Null means every pickup leg is resolved or the list is empty.
            if(!leg.isPicked() && !leg.isNotPicked()) {
                return leg;
            }
        }
        return null;
    }

    public Leg getNextLegForDropOff() {
        for (Leg leg : dropOffs) {
            if(!leg.isDropped() && !leg.isNotDropped()) {
                return leg;
            }
        }
        return null;
    }

    public boolean hasNexLegForPickUp() {
        return getNextLegForPickup() != null;
    }

    public boolean hasNexLegForDropOff() {
        return getNextLegForDropOff() != null;
    }

    public Leg findLeg(String id) {
        // Searches pickups and drop-offs together by id, so a leg id from either list resolves
        // here.
        return EntityUtil.find(id, ListUtils.join(pickups, dropOffs));
    }

}
