/*
 * Holds the eleven configured steps of a stop workflow and, at construction, arranges them into
 * one ordered list per stop type, leaving out steps whose show flag is false. Callers pass the
 * current step id, the stop's type string from Stop and the leg availability to getNextStep. That
 * method either repeats the current step or moves on in that type's list, and isLastStep and
 * hasNextStep build on it. The simple-fuel list is not configured but built here from fixed
 * buttons.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class StopWorkflow extends Entity {

    /**
     * These are step ids, and lookups in the lists compare against them. PICKUP and DELIVER also
     * mark the leg steps that repeat once per leg.
     */
    public static final String ARRIVED_PICKUP = "arrivedForPickup";
    public static final String ARRIVED_PICKUP_DELIVERY = "arrivedForPickupAndDelivery";
    public static final String PICKUP_ADDITIONAL_FREIGHT = "pickupAdditionalFreight";
    public static final String DEPART_PICKUP = "departFromPickup";
    public static final String DEPART_PICKUP_DELIVERY = "departFromPickupAndDelivery";
    public static final String ARRIVED_DELIVERY = "arrivedForDelivery";
    public static final String DEPART_SIMPLE = "departFromSimpleStop";
    public static final String ARRIVED_SIMPLE = "arrivedAtSimpleStop";
    public static final String DEPART_DELIVERY = "departFromDelivery";
    public static final String PICKUP = "pickupOptions";
    public static final String DELIVER = "deliveryOptions";
    public static final String DEPART_STEP_TYPE = "departStepType";
    public static final String ARRIVE_STEP_TYPE = "arriveStepType";
    public static final String CLOSE_STEP_TYPE = "closeStepType";
    public static final String END_WORKFLOW = "endWorkflow";

    private final Step arrivedPickup;
    private final Step arrivedPickupDelivery;
    private final Step pickupAdditionalFreight;
    private final Step departPickup;
    private final Step departPickupDelivery;
    private final Step arrivedDelivery;
    private final Step departSimple;
    private final Step arrivedSimple;
    private final Step departDelivery;
    private final Step pickup;
    private final Step delivery;

    /**
     * Rebuilt by the init methods; the order of each list is the order its steps run in.
     */
    private List<Step> pickUpList;
    private List<Step> dropOffList;
    private List<Step> mixedList;
    private List<Step> simpleList;
    private List<Step> simpleFuelList;

    public StopWorkflow(String id, Step arrivedPickup, Step arrivedPickupDelivery, Step pickupAdditionalFreight,
                        Step departPickup, Step departPickupDelivery, Step arrivedDelivery,
                        Step departSimple, Step arrivedSimple, Step departDelivery, Step pickup, Step delivery) {
        super(id);

        this.arrivedPickup = arrivedPickup;
        this.arrivedPickupDelivery = arrivedPickupDelivery;
        this.pickupAdditionalFreight = pickupAdditionalFreight;
        this.departPickup = departPickup;
        this.departPickupDelivery = departPickupDelivery;
        this.arrivedDelivery = arrivedDelivery;
        this.departSimple = departSimple;
        this.arrivedSimple = arrivedSimple;
        this.departDelivery = departDelivery;
        this.pickup = pickup;
        this.delivery = delivery;

        // Runs after all step fields are set, since each init method reads them. Every step
        // argument must be non-null because addStep calls show on it.
        initPickUps();
        initDropOff();
        initMixed();
        initSimple();
        initSimpleFuel();
    }

    /**
     * Pickup order is arrive, pickup options, additional freight, then depart.
     */
    private void initPickUps() {
        pickUpList = new ArrayList<>();
        addStep(arrivedPickup, pickUpList);
        addStep(pickup, pickUpList);
        addStep(pickupAdditionalFreight, pickUpList);
        addStep(departPickup, pickUpList);
    }

    public void initDropOff() {
        dropOffList = new ArrayList<>();
        addStep(arrivedDelivery, dropOffList);
        addStep(delivery, dropOffList);
        addStep(departDelivery, dropOffList);
    }

    public void initMixed() {
        mixedList = new ArrayList<>();
        // A mixed stop delivers before it picks up: arrive, delivery options, pickup options,
        // additional freight, then depart. Each call replaces the list with a fresh one.
        addStep(arrivedPickupDelivery, mixedList);
        addStep(delivery, mixedList);
        addStep(pickup, mixedList);
        addStep(pickupAdditionalFreight, mixedList);
        addStep(departPickupDelivery, mixedList);
    }

    public void initSimple() {
        simpleList = new ArrayList<>();
        addStep(arrivedSimple, simpleList);
        addStep(departSimple, simpleList);
    }

    public void initSimpleFuel() {
        // Built in code rather than from constructor steps: a single departFromSimpleStop step
        // with a Fueled right button and a Bypass left button. Both buttons share one status
        // message list, so either choice sends the same message. Neither button is repeatable, so
        // the step never repeats.
        simpleFuelList = new ArrayList<>();

        List<StepAction> items = new ArrayList<>();
        List<StatusMessage> statusMessages = new ArrayList<>();
        statusMessages.add(new StatusMessage("-410", false, "DEPART STOP", StatusMessage.FormType.STANDARD));

        items.add(new StepAction(
                StepAction.ITEM_TYPE_RIGHT_BTN, "Fueled", "Fueled Long",
                StepAction.ITEM_BUTTON_ICON_CHECK_MARK, false, null, false,
                false, statusMessages, null
        ));
        items.add(new StepAction(
                StepAction.ITEM_TYPE_LEFT_BTN, "Bypass", "Bypass Long",
                StepAction.ITEM_BUTTON_ICON_CROSS, false, null, false,
                false, statusMessages, null
        ));

        // The show flag is true, so addStep keeps this step.
        addStep(new Step(DEPART_SIMPLE, true, items), simpleFuelList);
    }

    private void addStep(Step step, List<Step> stopWorkflowSteps) {
        // Hidden steps are dropped, so the next-step order skips them.
        if (step.show()) {
            stopWorkflowSteps.add(step);
        }
    }

    public boolean hasNextStep(String step, String stopType, String lastMessageId, boolean hasNextPickUpLeg, boolean hasNextDropOffLeg) {
        return getNextStep(step, stopType, lastMessageId, hasNextPickUpLeg, hasNextDropOffLeg) != null;
    }

    public Step getNextStep(String step, String stopType, String lastMessageId, boolean hasNextPickUpLeg, boolean hasNextDropOffLeg) {

        // When the current id is not in this type's list, such as a hidden step, findNext is asked
        // for the following step directly, with no repeat checks.
        Step stopWorkflowStep = EntityUtil.find(step, getSteps(stopType));
        if (stopWorkflowStep == null) {
            return EntityUtil.findNext(step, getSteps(stopType));
        }

        // Leg steps are checked first: pickupOptions repeats while a pickup leg is pending, and
        // deliveryOptions while a drop-off leg is. Example: with two pickup legs and one done,
        // hasNextPickUpLeg is true and the same step is returned.
        if (repeatLegStep(step, hasNextPickUpLeg, hasNextDropOffLeg)) {
            return stopWorkflowStep;
        }

        // Otherwise the step repeats when one of its repeatable actions sent the last message.
        if (stopWorkflowStep.repeat(lastMessageId)) {
            return stopWorkflowStep;
        }

        return EntityUtil.findNext(step, getSteps(stopType));
    }

    private boolean repeatLegStep(String step, boolean hasNextPickUpLeg, boolean hasNextDropOffLeg) {
        switch (step) {
            case PICKUP:
                return hasNextPickUpLeg;
            case DELIVER:
                return hasNextDropOffLeg;
        }

        return false;
    }

    public boolean isLastStep(String step, String stopType, String lastMessageId, boolean hasNextPickUpLeg, boolean hasNextDropOffLeg) {
        Step nextStep = getNextStep(step, stopType, lastMessageId, hasNextPickUpLeg, hasNextDropOffLeg);
        // The step is last when no step follows, or when the next step is the final one in this
        // type's list.
        return nextStep == null || ListUtils.isLast(getSteps(stopType), nextStep);
    }

    private List<Step> getSteps(String stopType) {
        // Unknown type strings and the pickup type both fall to the default, so they get the
        // pickup list.
        switch (stopType) {
            case Stop.SIMPLE:
                return simpleList;
            case Stop.DROP_OFF:
                return dropOffList;
            case Stop.MIXED:
                return mixedList;
            case Stop.SIMPLE_FUEL:
                return simpleFuelList;
            default:
                return pickUpList;
        }
    }

}
