package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;

import java.util.List;

/**
 * What only the load's own request brings: instructions, tracking, legs, stops and its workflow
 * (the freight terms handed in are not kept).
 */
public class LoadDetails {

    private final String carrierSpecialInstructions;
    private final TrackingOptions tracking;
    private final List<Leg> legs;
    private final List<Stop> stops;
    private Workflow workflow;

    public LoadDetails(String carrierSpecialInstructions, String freightTerms, TrackingOptions tracking,
                       List<Leg> legs, List<Stop> stops, Workflow workflow) {
        this.carrierSpecialInstructions = carrierSpecialInstructions;
        this.tracking = tracking;
        this.legs = legs;
        this.stops = stops;
        this.workflow = workflow;
    }

    public String getCarrierSpecialInstructions() {
        return carrierSpecialInstructions;
    }

    /**
     * Null when the load is not tracked.
     */
    public TrackingOptions getTracking() {
        return tracking;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public List<Stop> getStops() {
        return stops;
    }

    /**
     * Null when the load has no workflow override; the repo then sets the fleet's default.
     */
    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }
}
