/*
 * Works out which workflow step a load should show next, and returns it in a StepWrapper. A
 * load-level workflow supplies the steps for the accepted and available states, and a fallback
 * stop workflow; per-stop workflows are looked up by each stop's workflow id. For in-transit loads
 * the stop's workflow decides the next step, and option steps get the stop's next leg attached.
 * restoreState sets each stop's completed flag, and the last-step check reads that flag for the
 * sibling stops.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;

import java.util.ArrayList;
import java.util.List;

public class Workflow {

    public static final String DEFAULT_ID = "0";

    /**
     * Source of the start and commit steps, the override id for non-transit states, and the stop
     * workflow used when no stop-specific one matches.
     */
    private final LoadWorkflow loadWorkflow;
    /**
     * Stop-specific workflows, searched by the stop's workflow id.
     */
    private final List<StopWorkflow> workflowStops;

    public Workflow(LoadWorkflow loadWorkflow, List<StopWorkflow> workflowStops) {
        this.loadWorkflow = loadWorkflow;
        this.workflowStops = workflowStops;
    }

    /**
     * Branches on the exact, case-sensitive load state string; the stop argument is read only in
     * the intransit branch.
     */
    public StepWrapper getStepWrapper(Load load, Stop stop) {
        LoadSummary loadSummary = load.getSummary();

        StepWrapper wrapper = new StepWrapper(load.getId(), loadSummary.getNumber(), loadSummary.getFleetId());

        switch (loadSummary.getState()) {
            case "accepted":
                wrapper.setStep(loadWorkflow.start);
                wrapper.setOverrideId(loadWorkflow.overrideId);
                // An accepted load is already on its last step when it is free-form or every stop
                // is completed.
                wrapper.setLastStep(loadSummary.getExtra().isFreeFormLoad() || load.areAllStopsCompleted());
                break;

            case "available":
                wrapper.setStep(loadWorkflow.commit);
                wrapper.setOverrideId(loadWorkflow.overrideId);
                break;

            case "intransit":
                // The override id is the stop's own workflow id, even when the lookup falls back
                // to the load's stop workflow.
                wrapper.setOverrideId(stop.getWorkflowId());

                wrapper.setStep(getStopWorkflow(stop.getWorkflowId())
                        .getNextStep(stop.getLastWorkflowStep(),
                                     stop.getType(),
                                     stop.getLastMessageId(),
                                     stop.hasNexLegForPickUp(),
                                     stop.hasNexLegForDropOff()));
                wrapper.setStopId(stop.getId());
                wrapper.setIntegrationStopId(stop.getIntegrationId());

                // Only wrapper ids "pickupOptions" and "deliveryOptions" get leg ids, taken from
                // the stop's next pickup or drop-off leg; any other id leaves the leg ids unset.
                switch (wrapper.getId()) {
                    case "pickupOptions":
                        fillStep(wrapper, stop.getNextLegForPickup());
                        break;

                    case "deliveryOptions":
                        fillStep(wrapper, stop.getNextLegForDropOff());
                        break;
                }

                wrapper.setLastStep(isLastStep(load, stop));
                break;

            default:
                // Any other state yields a fresh endWorkflow step with no override, stop or leg
                // ids.
                wrapper.setStep(new Step("endWorkflow", false, new ArrayList<>()));
                break;
        }

        return wrapper;
    }

    /**
     * The leg is dereferenced directly, so the stop must have a next leg of the matching kind.
     */
    private void fillStep(StepWrapper stepWrapper, Leg leg) {
        stepWrapper.setLegId(leg.getId());
        stepWrapper.setIntegrationLegId(leg.getIntegrationId());
    }

    /**
     * True only when the stop's workflow reports its final step and every other stop is completed.
     * For example, with two stops where the first is completed and the second is at its last step,
     * the result is true.
     */
    private boolean isLastStep(Load load, Stop stop) {
        return getStopWorkflow(stop.getWorkflowId())
                        .isLastStep(stop.getLastWorkflowStep(),
                                    stop.getType(),
                                    stop.getLastMessageId(),
                                    stop.hasNexLegForPickUp(),
                                    stop.hasNexLegForDropOff())
                && areOtherStopsCompleted(load, stop);
    }

    private boolean areOtherStopsCompleted(Load load, Stop stop) {
        for (Stop sibling : load.getDetails().getStops()) {
            // Siblings are compared by reference, so only this exact stop instance is skipped.
            if (sibling != stop && !sibling.isCompleted()) {
                return false;
            }
        }

        return true;
    }

    /**
     * A stop counts as completed exactly when its workflow reports no next step from its recorded
     * last step.
     */
    public void restoreState(Load load) {
        for (Stop stop : load.getDetails().getStops()) {
            stop.setCompleted(!getStopWorkflow(stop.getWorkflowId())
                    .hasNextStep(stop.getLastWorkflowStep(),
                                 stop.getType(),
                                 stop.getLastMessageId(),
                                 stop.hasNexLegForPickUp(),
                                 stop.hasNexLegForDropOff()));
        }
    }

    private StopWorkflow getStopWorkflow(String workflowId) {
        StopWorkflow workflow = EntityUtil.find(workflowId, workflowStops);

        // An unmatched id falls back to the load workflow's stop workflow.
        return workflow == null ? loadWorkflow.stopWorkflow : workflow;
    }

}
