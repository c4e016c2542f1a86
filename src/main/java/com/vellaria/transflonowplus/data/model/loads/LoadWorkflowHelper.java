/*
 * Turns a load's workflow configuration into the next operation the driver must perform. Building
 * from a LoadWorkflowStepWrapper tags each enabled configured step with a key, a step type and,
 * for arrivals and departures, equivalent keys, and files them in four ordered lists, one per stop
 * type. getNextLoadOperation first asks getLoadInitialStep for a load-level step. For an
 * in-transit load it then picks the list matching the next stop's type and walks it from the
 * stop's last recorded step. It stamps stop, leg and load ids on the step it returns. The lists
 * hold the wrapper's own step objects, and the helper can be carried through an Android Parcel.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepItem;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepWrapper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadWorkflowHelper implements Parcelable {

    /**
     * Source configuration; getLoadInitialStep and getStepOperationsForLeg read steps straight
     * from it, so they need a helper built from a wrapper or a Parcel, since the no-argument
     * constructor leaves this null.
     */
    private LoadWorkflowStepWrapper workflow;
    /**
     * Ordered steps for a stop that only picks up; getNextStopOperation moves forward through them
     * by index. The field initialisers give non-null lists to the Parcel constructor, whose
     * readTypedList calls fill an existing list.
     */
    private List<LoadWorkflowStep> pickupOnlyStop = new ArrayList<>();
    private List<LoadWorkflowStep> dropoffOnlyStop = new ArrayList<>();
    /**
     * Mixed-stop sequence; it holds the same deliveryOptions, pickupOptions and
     * pickupAdditionalFreight objects as the single-purpose lists, so a leg id stamped through one
     * list is seen through the other.
     */
    private List<LoadWorkflowStep> pickupAndDropoffStop = new ArrayList<>();
    private List<LoadWorkflowStep> simpleStopOnly = new ArrayList<>();

    /**
     * Leaves workflow null and all four lists empty, so every stop lookup returns null.
     */
    public LoadWorkflowHelper(){}

    /**
     * Rebuilds from a Parcel without rerunning InitInTransitWorkFlow, reading in the exact order
     * writeToParcel writes. readTypedList makes new step objects through LoadWorkflowStep.CREATOR,
     * so afterwards the lists no longer share instances with each other or with workflow.
     */
    public LoadWorkflowHelper(Parcel in) {
        workflow = in.readParcelable(LoadWorkflowStepWrapper.class.getClassLoader());
        in.readTypedList(pickupOnlyStop, LoadWorkflowStep.CREATOR);
        in.readTypedList(dropoffOnlyStop, LoadWorkflowStep.CREATOR);
        in.readTypedList(pickupAndDropoffStop, LoadWorkflowStep.CREATOR);
        in.readTypedList(simpleStopOnly, LoadWorkflowStep.CREATOR);
    }

    /**
     * Tagging happens here, once per helper, and mutates the step objects inside the given
     * wrapper.
     */
    public LoadWorkflowHelper(LoadWorkflowStepWrapper workflow) {
        this.workflow = workflow;
        InitInTransitWorkFlow(workflow);
    }

    /**
     * Redo InTransit Workflow to use in its various ways
     *
     * @param workflow InTransit load workflow
     */
    private void InitInTransitWorkFlow(LoadWorkflowStepWrapper workflow) {

        //region PICKUP ONLY STOP STEPS
        this.pickupOnlyStop = new ArrayList<>();

        //region arrivedForPickup
        if (isEnabledWorkFlowStep(workflow.getArrivedForPickup())) {
            // Every arrival step lists all four arrival keys as equivalents, so a stop whose last
            // step was any arrival, e.g. arrivedForDelivery, matches this position in
            // isSameOrEquivalentOperation.
            LoadWorkflowStep Step = workflow.getArrivedForPickup();
            Step.setWorkflowStepKey("arrivedForPickup");
            // stopWorkflowOperation steps are passed once recorded, while legWorkflowOperation
            // steps stay current until no leg is left for them; see getNextStopOperation.
            Step.setStepType("stopWorkflowOperation");
            Step.AddEquivalentStep("arrivedForDelivery");
            Step.AddEquivalentStep("arrivedAtSimpleStop");
            Step.AddEquivalentStep("arrivedForPickup");
            Step.AddEquivalentStep("arrivedForPickupAndDelivery");
            pickupOnlyStop.add(Step);
        }
        //endregion

        //region pickupOptions
        if (isEnabledWorkFlowStep(workflow.getPickupOptions())) {
            LoadWorkflowStep Step = workflow.getPickupOptions();
            Step.setWorkflowStepKey("pickupOptions");
            // A leg step is offered per leg: initStepForOperations attaches the stop's next pickup
            // leg id or skips the step.
            Step.setStepType("legWorkflowOperation");
            pickupOnlyStop.add(Step);
        }
        //endregion

        //region pickupAdditionalFreight
        if (isEnabledWorkFlowStep(workflow.getPickupAdditionalFreight())) {
            LoadWorkflowStep Step = workflow.getPickupAdditionalFreight();
            // No equivalent keys are added, so this step matches a recorded key only through the
            // step's own equals.
            Step.setWorkflowStepKey("pickupAdditionalFreight");
            Step.setStepType("stopWorkflowOperation");
            pickupOnlyStop.add(Step);
        }
        //endregion

        //region departFromPickup
        if (isEnabledWorkFlowStep(workflow.getDepartFromPickup())) {
            // Departure steps mirror arrivals: each carries all four departure keys, so any
            // recorded departure matches the departure position of whichever list is in use.
            LoadWorkflowStep Step = workflow.getDepartFromPickup();
            Step.setWorkflowStepKey("departFromPickup");
            Step.AddEquivalentStep("departFromDelivery");
            Step.AddEquivalentStep("departFromPickupAndDelivery");
            Step.AddEquivalentStep("departFromPickup");
            Step.AddEquivalentStep("departFromSimpleStop");
            Step.setStepType("stopWorkflowOperation");
            pickupOnlyStop.add(Step);
        }
        //endregion
        //endregion

        //region DROP OFF ONLY STOP STEPS
        this.dropoffOnlyStop = new ArrayList<>();

        // A drop-off stop has no additional-freight step: arrive, deliveryOptions per leg, then
        // depart.
        if (isEnabledWorkFlowStep(workflow.getArrivedForDelivery())) {
            LoadWorkflowStep Step = workflow.getArrivedForDelivery();
            Step.setWorkflowStepKey("arrivedForDelivery");
            Step.AddEquivalentStep("arrivedForDelivery");
            Step.AddEquivalentStep("arrivedAtSimpleStop");
            Step.AddEquivalentStep("arrivedForPickup");
            Step.AddEquivalentStep("arrivedForPickupAndDelivery");
            Step.setStepType("stopWorkflowOperation");
            dropoffOnlyStop.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getDeliveryOptions())) {
            LoadWorkflowStep Step = workflow.getDeliveryOptions();
            Step.setWorkflowStepKey("deliveryOptions");
            Step.setStepType("legWorkflowOperation");
            dropoffOnlyStop.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getDepartFromDelivery())) {
            LoadWorkflowStep Step = workflow.getDepartFromDelivery();
            Step.setWorkflowStepKey("departFromDelivery");
            Step.AddEquivalentStep("departFromDelivery");
            Step.AddEquivalentStep("departFromPickupAndDelivery");
            Step.AddEquivalentStep("departFromPickup");
            Step.AddEquivalentStep("departFromSimpleStop");
            Step.setStepType("stopWorkflowOperation");
            dropoffOnlyStop.add(Step);
        }
        //endregion

        //region PICKUP AND DROP OFF STOP STEPS
        this.pickupAndDropoffStop = new ArrayList<>();

        if (isEnabledWorkFlowStep(workflow.getArrivedForPickupAndDelivery())) {
            LoadWorkflowStep Step = workflow.getArrivedForPickupAndDelivery();
            Step.setWorkflowStepKey("arrivedForPickupAndDelivery");
            Step.AddEquivalentStep("arrivedForDelivery");
            Step.AddEquivalentStep("arrivedAtSimpleStop");
            Step.AddEquivalentStep("arrivedForPickup");
            Step.AddEquivalentStep("arrivedForPickupAndDelivery");
            Step.setStepType("stopWorkflowOperation");
            pickupAndDropoffStop.add(Step);
        }

        // deliveryOptions comes before pickupOptions here, so drop-off legs are offered before
        // pickup legs; these objects are already in the single-purpose lists and are re-tagged
        // with the same values.
        if (isEnabledWorkFlowStep(workflow.getDeliveryOptions())) {
            LoadWorkflowStep Step = workflow.getDeliveryOptions();
            Step.setWorkflowStepKey("deliveryOptions");
            Step.setStepType("legWorkflowOperation");
            pickupAndDropoffStop.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getPickupOptions())) {
            LoadWorkflowStep Step = workflow.getPickupOptions();
            Step.setWorkflowStepKey("pickupOptions");
            Step.setStepType("legWorkflowOperation");
            pickupAndDropoffStop.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getPickupAdditionalFreight())) {
            LoadWorkflowStep Step = workflow.getPickupAdditionalFreight();
            Step.setWorkflowStepKey("pickupAdditionalFreight");
            Step.setStepType("stopWorkflowOperation");
            pickupAndDropoffStop.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getDepartFromPickupAndDelivery())) {
            LoadWorkflowStep Step = workflow.getDepartFromPickupAndDelivery();
            Step.setWorkflowStepKey("departFromPickupAndDelivery");
            Step.AddEquivalentStep("departFromDelivery");
            Step.AddEquivalentStep("departFromPickupAndDelivery");
            Step.AddEquivalentStep("departFromPickup");
            Step.AddEquivalentStep("departFromSimpleStop");
            Step.setStepType("stopWorkflowOperation");
            pickupAndDropoffStop.add(Step);
        }
        //endregion

        //region SIMPLE STOP ONLY STOP STEPS
        this.simpleStopOnly = new ArrayList<>();

        // A simple stop has no leg steps, only arrive then depart.
        if (isEnabledWorkFlowStep(workflow.getArrivedAtSimpleStop())) {
            LoadWorkflowStep Step = workflow.getArrivedAtSimpleStop();
            Step.setWorkflowStepKey("arrivedAtSimpleStop");
            Step.AddEquivalentStep("arrivedForDelivery");
            Step.AddEquivalentStep("arrivedAtSimpleStop");
            Step.AddEquivalentStep("arrivedForPickup");
            Step.AddEquivalentStep("arrivedForPickupAndDelivery");
            Step.setStepType("stopWorkflowOperation");
            simpleStopOnly.add(Step);
        }

        if (isEnabledWorkFlowStep(workflow.getDepartFromSimpleStop())) {
            LoadWorkflowStep Step = workflow.getDepartFromSimpleStop();
            Step.setWorkflowStepKey("departFromSimpleStop");
            Step.AddEquivalentStep("departFromDelivery");
            Step.AddEquivalentStep("departFromPickupAndDelivery");
            Step.AddEquivalentStep("departFromPickup");
            Step.AddEquivalentStep("departFromSimpleStop");
            Step.setStepType("stopWorkflowOperation");
            simpleStopOnly.add(Step);
        }
        //endregion

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order; a new field must
        // be added at the same position in both.
        dest.writeParcelable(this.workflow, 0);
        dest.writeTypedList(this.pickupOnlyStop);
        dest.writeTypedList(this.dropoffOnlyStop);
        dest.writeTypedList(this.pickupAndDropoffStop);
        dest.writeTypedList(this.simpleStopOnly);
    }

    /**
     * Android calls this to rebuild helpers from a Parcel through the Parcel constructor.
     */
    public static Creator<LoadWorkflowHelper> CREATOR = new Creator<LoadWorkflowHelper>() {
        @Override
        public LoadWorkflowHelper createFromParcel(Parcel source) {
            return new LoadWorkflowHelper(source);
        }

        @Override
        public LoadWorkflowHelper[] newArray(int size) {
            return new LoadWorkflowHelper[size];
        }
    };

    /**
     * Gets the next operation that should be required from the user of the application.
     *
     * @param load LoadFullModel
     * @return LoadWorkflowStep
     */
    public LoadWorkflowStep getNextLoadOperation(LoadFullModel load) {
        // A load-level step (commit or start) takes precedence; stop steps are only looked at when
        // none is returned.
        LoadWorkflowStep Step = this.getLoadInitialStep(load);

        // Stop steps only apply while the load is InTransit and has a next stop; e.g. an Available
        // load whose commitOptions is hidden ends with null.
        if (Step == null && load.getState().equals("InTransit") && load.getNextStop() != null) {
            Step = this.getNextWorkflowStepForStop(load.getNextStop());

            if (Step != null) {
                // The stop id is written onto the returned step object itself, which may be a
                // configured step shared between lists.
                Step.setStopId(load.getNextStop().getId());
            }
        }

        if (Step != null) {
            // The load id is set whichever branch produced the step.
            Step.setLoadId(load.getId());
            Log.i("OPERATION TYPE", Step.getWorkflowStepKey());
        }

        return Step;
    }

    /**
     * Gets the next step if applicable from an available or accepted load.
     *
     * @param load LoadFullModel
     * @return LoadWorkflowStep
     */
    public LoadWorkflowStep getLoadInitialStep(LoadFullModel load) {
        // Only Available and Accepted yield a step; any other state, including InTransit, returns
        // null so the caller moves on to stop steps. These branches call isHidden directly, so
        // commitOptions and startWorkflow must be non-null in the wrapper.
        LoadWorkflowStep Step = null;
        switch (load.getState()) {
            //region Available
            case "Available":
                if (!this.workflow.getCommitOptions().isHidden()) {
                    Step = this.workflow.getCommitOptions();
                    Step.setWorkflowStepKey("commitOptions");
                    Step.setStepType("loadWorkflowOperation");
                }
                break;
            //endregion

            //region Accepted
            case "Accepted":
                if (!this.workflow.getStartWorkflow().isHidden()) {
                    Step = this.workflow.getStartWorkflow();
                    Step.setWorkflowStepKey("startWorkflow");
                    Step.setStepType("loadWorkflowOperation");
                }
                break;
            //endregion

            default:
                break;
        }

        return Step;
    }

    /**
     * Get the next operation for a stop
     *
     * @param stop StopModel
     * @return LoadWorkflowStep
     */
    public LoadWorkflowStep getNextWorkflowStepForStop(StopModel stop) {

        // A completed stop yields null, which isStopCompleted reads as done.
        if (stop.isCompleted()) {
            return null;
        }

        LoadWorkflowStep Step = null;

        // The cases are the strings getStopType produces; any other stop type falls through and
        // returns null.
        switch (stop.getStopType()) {
            case "simple_stop":
                Step = this.getNextStopOperation(stop, this.simpleStopOnly);
                break;
            case "dropoff_only":
                Step = this.getNextStopOperation(stop, this.dropoffOnlyStop);
                break;
            case "pickup_only":
                Step = this.getNextStopOperation(stop, this.pickupOnlyStop);
                break;
            case "mixed_stop":
                Step = this.getNextStopOperation(stop, this.pickupAndDropoffStop);
                break;
        }

        return Step;
    }

    /**
     * Get the next operation for a stop
     *
     * @param stop         StopModel
     * @param stopWorkflow workflow steps for the stop type
     * @return LoadWorkflowStep
     */
    public LoadWorkflowStep getNextStopOperation(StopModel stop, List<LoadWorkflowStep> stopWorkflow) {
        // Stays at the first step when the stop has no last step or none matches it.
        int currentIndex = 0;
        // An empty list, e.g. every step of this stop type hidden, means no operation.
        if (stopWorkflow.size() == 0) {
            return null;
        }

        //if has last operation
        if (!StringUtils.isEmpty(stop.getLastWorkflowStep())) {
            //find the position in the workflow steps of the last submitted operation
            for (int i = 0; i < stopWorkflow.size(); i++) {
                // The first match wins; a recorded arrival lands on the list's arrival step when
                // that step is enabled.
                if (this.isSameOrEquivalentOperation(stopWorkflow.get(i), stop.getLastWorkflowStep())) {
                    currentIndex = i;//set the current step index to search the next operation
                    break;
                }
            }
        }

        LoadWorkflowStep Step = null;

        // The matched step's type decides whether to stay on it or move to the next one.
        switch (stopWorkflow.get(currentIndex).getStepType()) {

            case "stopWorkflowOperation":
                // Stays on the matched step when no step has been recorded yet (and the list does
                // not contain that empty value), or when checkRepetitiveStep finds the step
                // repeatable for the stop's last message; otherwise moves one forward. Example
                // with all steps enabled on [arrivedForPickup, pickupOptions,
                // pickupAdditionalFreight, departFromPickup]: last step arrivedForPickup matches
                // index 0 and is not repeated, so index 1 is tried, and pickupOptions is returned
                // with the next pickup leg id, or skipped to index 2 when no pickup leg is left.
                if ((StringUtils.isEmpty(stop.getLastWorkflowStep()) && !stopWorkflow.contains(stop.getLastWorkflowStep())) || checkRepetitiveStep(stop, stopWorkflow.get(currentIndex))) {
                    Step = initStepForOperations(stop, stopWorkflow, currentIndex);
                } else {
                    Step = initStepForOperations(stop, stopWorkflow, currentIndex + 1);
                }
                break;
            case "legWorkflowOperation":
                // A leg step stays current until initStepForOperations finds no leg for it, so
                // each pickup or drop-off leg is offered in turn before moving on.
                Step = initStepForOperations(stop, stopWorkflow, currentIndex);
                break;
            default:
                // Any other type advances one position.
                Step = initStepForOperations(stop, stopWorkflow, currentIndex + 1);
                break;

        }

        return Step;
    }

    /**
     * inits the next step in the workflow to prepare it by
     * adding the id of the leg; leg operations without a matching
     * leg are skipped. Returns null past the end of the workflow.
     *
     * @param stop         StopModel
     * @param stopWorkflow workflow steps for the stop type
     * @param nextIndex    position of the step to prepare
     * @return LoadWorkflowStep
     */
    private LoadWorkflowStep initStepForOperations(StopModel stop, List<LoadWorkflowStep> stopWorkflow, int nextIndex) {
        // Past the end means the stop's sequence is finished; callers treat null as completed.
        if (nextIndex >= stopWorkflow.size()) {
            return null;
        }

        LoadWorkflowStep Step = stopWorkflow.get(nextIndex);

        // Only leg steps need a leg, and the key picks which of the stop's next legs applies.
        // Without one, the step is skipped by recursing to the next index, which ends at the end
        // of the list at the latest.
        if (Step.getStepType().equals("legWorkflowOperation")) {
            if (stop.getNextLegForDropOff() != null && Step.getWorkflowStepKey().equals("deliveryOptions")) {
                Step.setLegId(stop.getNextLegForDropOff().getId());
            } else if (stop.getNextLegForPickup() != null && Step.getWorkflowStepKey().equals("pickupOptions")) {
                Step.setLegId(stop.getNextLegForPickup().getId());
            } else {
                Step = initStepForOperations(stop, stopWorkflow, nextIndex + 1);
            }
        }

        return Step;
    }

    /**
     * Gets the step operation for the leg in a stop.
     *
     * @param stop  StopModel
     * @param legId
     * @return LoadWorkflowStep
     */
    public LoadWorkflowStep getStepOperationsForLeg(StopModel stop, long legId) {
        // Unlike the stop lists, this path works on a clone, so the leg id is not written into the
        // configured step.
        LoadWorkflowStep Steps = null;
        LegModel Leg = stop.getlLegByLegId(legId);

        // A leg id present in both pickup and drop-off ids is handled as a pickup; the leg from
        // getlLegByLegId is dereferenced only in these branches, so it must resolve when its id is
        // listed.
        if (stop.getPickUpLegIds().contains(legId)) {// if legId is pickup leg
            if (!Leg.isPicked() && isEnabledWorkFlowStep(this.workflow.getPickupOptions())) {
                // The configured items are set on the copy explicitly, so it carries the same item
                // list as the configuration.
                Steps = this.workflow.getPickupOptions().clone();
                Steps.setItems(this.workflow.getPickupOptions().getItems());
                Steps.setLegId(Leg.getId());
                Steps.setWorkflowStepKey("pickupOptions");
            }
        } else if (stop.getDropOffLegIds().contains(legId)) {//if legId is dropoff leg
            if (!Leg.isDropped() && isEnabledWorkFlowStep(this.workflow.getDeliveryOptions())) {
                Steps = this.workflow.getDeliveryOptions().clone();
                Steps.setItems(this.workflow.getDeliveryOptions().getItems());
                Steps.setLegId(Leg.getId());
                Steps.setWorkflowStepKey("deliveryOptions");
            }
        }

        // Null when the leg id is in neither list, the leg is already picked or dropped, or the
        // matching options step is missing or hidden.
        return Steps;
    }

    /**
     * Checks if the step is repetitive
     *
     * @param stop     StopModel
     * @param Workflow LoadWorkflowStep
     * @return true if a repeatable item matches the stop's last message
     */
    private boolean checkRepetitiveStep(StopModel stop, LoadWorkflowStep Workflow) {
        // Steps with a single item never count as repetitive; only steps with two or more items
        // are searched, and getItems must be non-null.
        if (Workflow != null && Workflow.getItems().size() > 1) {

            for (LoadWorkflowStepItem Item : Workflow.getItems()) {
                // True at the first repeat item listing the stop's last message id, e.g. items [A,
                // B(repeat, ids {7})] with last message 7 gives true, which keeps
                // getNextStopOperation on the same step.
                if (Item.isRepeat() && Item.getStatusMessageIdList().contains(stop.getLastMessageId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * returns the next undone stop of the load.
     *
     * @param load LoadFullModel
     * @return StopModel
     */
    public static StopModel getNextStopForLoad(LoadFullModel load) {
        // Stops are checked in the order getStops returns; a null load, or one whose stops are all
        // completed, gives null.
        if(load == null) return null;
        for (StopModel stop : load.getStops()) {
            if (!stop.isCompleted()) {
                return stop;
            }
        }

        return null;
    }

    /**
     * Check if the stop is completed by doing all operations.
     *
     * @param stop StopModel
     * @return boolean
     */
    public boolean isStopCompleted(StopModel stop) {
        // Done means no step is left: the stop is flagged completed, its type is unknown, its list
        // is empty, or its sequence has run past the end.
        return getNextWorkflowStepForStop(stop) == null;
    }

    /**
     * Check if the operation is the same or equivalent to operationId.
     *
     * @param operation   LoadWorkflowStep
     * @param operationId
     * @return boolean
     */
    public boolean isSameOrEquivalentOperation(LoadWorkflowStep operation, String operationId) {

        // The direct check compares the step object with the key string, so it relies on
        // LoadWorkflowStep's equals; the equivalent-key list covers the arrival and departure keys
        // tagged in InitInTransitWorkFlow.
        if (operation.equals(operationId)) {
            return true;
        } else if (operation.getEquivalentStep() != null && operation.getEquivalentStep().contains(operationId)) {
            return true;
        }

        return false;
    }

    /**
     * Check if there is any operation of stepType LegOperation.
     *
     * @param workflowList
     * @return Boolean
     */
    public static Boolean isThereAnyLegOperation(List<LoadWorkflowStep> workflowList) {

        Boolean legOperation = false;

        // Returns a boxed Boolean; a null list gives false, and the loop stops at the first
        // legWorkflowOperation step.
        if (workflowList == null) {
            return false;
        }

        for (LoadWorkflowStep workflow : workflowList) {
            if (workflow.getStepType().equals("legWorkflowOperation")) {
                legOperation = true;
                break;
            }
        }

        return legOperation;
    }

    /**
     * Check if the step should be shown or not.
     *
     * @param workFlowStep
     * @return boolean
     */
    public static boolean isEnabledWorkFlowStep(LoadWorkflowStep workFlowStep) {
        // Missing and hidden steps both count as disabled, which keeps them out of the stop lists
        // and out of getStepOperationsForLeg.
        if (workFlowStep == null || workFlowStep.isHidden()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check if stop is pickup and/or dropoff.
     *
     * @param pickups
     * @param dropoff
     * @return String
     */
    public static String getStopType(int pickups, int dropoff) {

        // Counts map to the stop-type strings getNextWorkflowStepForStop switches on: (2, 1) gives
        // mixed_stop, (3, 0) pickup_only, (0, 0) simple_stop; a zero or negative count counts as
        // none.
        if (pickups > 0 && dropoff > 0) {
            return "mixed_stop";
        } else if (pickups > 0) {
            return "pickup_only";
        } else if (dropoff > 0) {
            return "dropoff_only";

        } else {
            return "simple_stop";
        }

    }

}
