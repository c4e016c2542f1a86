/*
 * Turns workflow configuration into domain Workflow objects and builds outgoing recipient messages
 * from completed steps. The configuration can come from a legacy config model or from an override
 * API response. Every named step goes through toStep, which falls back to a hidden, action-free
 * default when the source step is null. Step items become StepActions in toStepAction, which keeps
 * only button and slider types and resolves status message ids through the injected
 * RecipientHelper. The legacy path yields one stop workflow with id "0" and no per-stop workflows,
 * while the override path also builds one StopWorkflow for each stop in the response.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter;

import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepItem;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepWrapper;
import com.vellaria.transflonowplus.data.model.configs.load.workflow.LoadStepsApiRsp;
import com.vellaria.transflonowplus.data.model.configs.load.workflow.StopApiRsp;
import com.vellaria.transflonowplus.data.model.configs.load.workflow.WorkflowOverrideApiRsp;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.v3.domain.loads.model.CompleteStepMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.LoadWorkflow;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StatusMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Step;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepAction;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StopWorkflow;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkflowConverter {

    /**
     * Used for every status message lookup made while converting step actions. It is set once in
     * the constructor.
     */
    private RecipientHelper recipientHelper;

    public WorkflowConverter(RecipientHelper recipientHelper) {
        this.recipientHelper = recipientHelper;
    }

    /**
     * A legacy config carries a single step set. That set becomes the load-level stop workflow
     * with stop id "0", the load workflow id is also "0", and the per-stop list stays empty. Each
     * absent step is replaced by a default named after its key.
     */
    public Workflow toWorkflow(LoadWorkflowConfigModel legacyWorkflow) {
        LoadWorkflowStepWrapper workflow = legacyWorkflow.getWorkflow();
        StopWorkflow stopWorkflow = new StopWorkflow(
                "0",
                toStep(workflow.getArrivedForPickup(), newDefaultStep("arrivedForPickup")),
                toStep(workflow.getArrivedForPickupAndDelivery(), newDefaultStep("arrivedForPickupAndDelivery")),
                toStep(workflow.getPickupAdditionalFreight(), newDefaultStep("pickupAdditionalFreight")),
                toStep(workflow.getDepartFromPickup(), newDefaultStep("departFromPickup")),
                toStep(workflow.getDepartFromPickupAndDelivery(), newDefaultStep("departFromPickupAndDelivery")),
                toStep(workflow.getArrivedForDelivery(), newDefaultStep("arrivedForDelivery")),
                toStep(workflow.getDepartFromSimpleStop(), newDefaultStep("departFromSimpleStop")),
                toStep(workflow.getArrivedAtSimpleStop(), newDefaultStep("arrivedAtSimpleStop")),
                toStep(workflow.getDepartFromDelivery(), newDefaultStep("departFromDelivery")),
                toStep(workflow.getPickupOptions(), newDefaultStep("pickupOptions")),
                toStep(workflow.getDeliveryOptions(), newDefaultStep("deliveryOptions"))
        );
        // The arguments are ordered as commit options, start workflow, stop workflow, then
        // workflow id.
        LoadWorkflow loadWorkflow = new LoadWorkflow(
                toStep(workflow.getCommitOptions(), newDefaultStep("commitOptions")),
                toStep(workflow.getStartWorkflow(), newDefaultStep("startWorkflow")),
                stopWorkflow,
                "0");
        return new Workflow(loadWorkflow, new ArrayList<StopWorkflow>());
    }

    /**
     * Returns null for a null override, so callers must handle a missing workflow. Otherwise the
     * load-level steps fill both the default stop workflow, with id "0", and the commit and start
     * steps. The load workflow takes the override's own ID instead of "0".
     */
    public Workflow toWorkflow(WorkflowOverrideApiRsp workflowOverride) {
        if (workflowOverride != null) {
            // getLoadWorkflow and getSteps are dereferenced without checks, so a non-null override
            // must carry both of them.
            LoadStepsApiRsp steps = workflowOverride.getLoadWorkflow().getSteps();
            List<StopWorkflow> list = new ArrayList<>();
            StopWorkflow stopWorkflow;
            // The key strings given to newDefaultStep match the step names, and they also become
            // the converted step's key, which getRepeat later switches on.
            stopWorkflow = new StopWorkflow(
                    "0",
                    toStep(steps.getArrivedForPickup(), newDefaultStep("arrivedForPickup")),
                    toStep(steps.getArrivedForPickupAndDelivery(), newDefaultStep("arrivedForPickupAndDelivery")),
                    toStep(steps.getPickupAdditionalFreight(), newDefaultStep("pickupAdditionalFreight")),
                    toStep(steps.getDepartFromPickup(), newDefaultStep("departFromPickup")),
                    toStep(steps.getDepartFromPickupAndDelivery(), newDefaultStep("departFromPickupAndDelivery")),
                    toStep(steps.getArrivedForDelivery(), newDefaultStep("arrivedForDelivery")),
                    toStep(steps.getDepartFromSimpleStop(), newDefaultStep("departFromSimpleStop")),
                    toStep(steps.getArrivedAtSimpleStop(), newDefaultStep("arrivedAtSimpleStop")),
                    toStep(steps.getDepartFromDelivery(), newDefaultStep("departFromDelivery")),
                    toStep(steps.getPickupOptions(), newDefaultStep("pickupOptions")),
                    toStep(steps.getDeliveryOptions(), newDefaultStep("deliveryOptions"))
            );
            LoadWorkflow loadWorkflow = new LoadWorkflow(
                    toStep(steps.getCommitOptions(), newDefaultStep("commitOptions")),
                    toStep(steps.getStartWorkflow(), newDefaultStep("startWorkflow")),
                    stopWorkflow,
                    workflowOverride.getLoadWorkflow().getID());
            // Each stop entry becomes its own StopWorkflow keyed by its numeric id as text, so id
            // 7 becomes "7". Entries are appended in response order. Steps missing for that stop
            // fall back to defaults, but rsp.getSteps itself must not be null.
            for (StopApiRsp rsp : workflowOverride.getStopsWorkflow()) {
                String stopId = String.valueOf(rsp.getId());
                list.add(
                        new StopWorkflow(
                                stopId,
                                toStep(rsp.getSteps().getArrivedForPickup(), newDefaultStep("arrivedForPickup")),
                                toStep(rsp.getSteps().getArrivedForPickupAndDelivery(), newDefaultStep("arrivedForPickupAndDelivery")),
                                toStep(rsp.getSteps().getPickupAdditionalFreight(), newDefaultStep("pickupAdditionalFreight")),
                                toStep(rsp.getSteps().getDepartFromPickup(), newDefaultStep("departFromPickup")),
                                toStep(rsp.getSteps().getDepartFromPickupAndDelivery(), newDefaultStep("departFromPickupAndDelivery")),
                                toStep(rsp.getSteps().getArrivedForDelivery(), newDefaultStep("arrivedForDelivery")),
                                toStep(rsp.getSteps().getDepartFromSimpleStop(), newDefaultStep("departFromSimpleStop")),
                                toStep(rsp.getSteps().getArrivedAtSimpleStop(), newDefaultStep("arrivedAtSimpleStop")),
                                toStep(rsp.getSteps().getDepartFromDelivery(), newDefaultStep("departFromDelivery")),
                                toStep(rsp.getSteps().getPickupOptions(), newDefaultStep("pickupOptions")),
                                toStep(rsp.getSteps().getDeliveryOptions(), newDefaultStep("deliveryOptions"))
                        )
                );
            }
            return new Workflow(loadWorkflow, list);
        }
        return null;
    }

    /**
     * A default step is not visible, has no actions and keeps the key it stands in for.
     */
    private Step newDefaultStep(String id) {
        return new Step(id, false, new ArrayList<StepAction>());
    }

    /**
     * The default's id is reused as the key for the converted step, so the key always comes from
     * the caller and never from the source step.
     */
    private Step toStep(LoadWorkflowStep legacyStep, Step defaultStep) {
        return legacyStep != null ? toStep(legacyStep, defaultStep.getId()) : defaultStep;
    }

    /**
     * Visibility is the inverse of the source hidden flag. The key is passed on so that the repeat
     * rule for actions can depend on which step they belong to.
     */
    private Step toStep(LoadWorkflowStep legacyStep, String stepKey) {
        return new Step(stepKey, !legacyStep.isHidden(), toStepAction(stepKey, legacyStep.getItems()));
    }

    /**
     * Item types other than the four listed fall through the switch and are dropped, so a step can
     * end up with fewer actions than items, or with none at all. Actions keep the order of their
     * items.
     */
    private List<StepAction> toStepAction(String stepId, List<LoadWorkflowStepItem> legacyActions) {
        List<StepAction> list = new ArrayList<>();
        for (LoadWorkflowStepItem item : legacyActions) {
            // Switching on a String throws NullPointerException when the item type is null.
            switch (item.getType()) {
                case "leftButton":
                case "rightButton":
                    // Buttons take their repeat flag from getRepeat, so the same item can repeat
                    // under one step key and not under another.
                    list.add(new StepAction(
                            item.getType(),
                            item.getShortText(),
                            item.getLongText(),
                            item.getIcon(),
                            item.isShowConfirmation(),
                            item.getConfirmationText(),
                            item.isShowScanMenu(),
                            getRepeat(stepId, item),
                            toStatusMessage(recipientHelper.getStatusMessageListByIdList(item.getStatusMessageIdList())),
                            item.getAction())
                    );
                    break;
                case "leftToRightSlider":
                case "rightToLeftSlider":
                    // Sliders are built with repeat fixed to false, whatever the item's own repeat
                    // flag says.
                    list.add(new StepAction(
                            item.getType(),
                            item.getShortText(),
                            item.getLongText(),
                            item.getIcon(),
                            item.isShowConfirmation(),
                            item.getConfirmationText(),
                            item.isShowScanMenu(),
                            false,
                            toStatusMessage(recipientHelper.getStatusMessageListByIdList(item.getStatusMessageIdList())),
                            item.getAction())
                    );
                    break;
            }
        }
        return list;
    }

    /**
     * The option steps and the start step never repeat, whatever the item says. Every other key,
     * for example "departFromPickup", uses the item's own repeat flag.
     */
    private boolean getRepeat(String stepId, LoadWorkflowStepItem legacyAction) {
        switch (stepId) {
            case "pickupOptions":
            case "deliveryOptions":
            case "startWorkflow":
            case "commitOptions":
                return false;
            default:
                return legacyAction.isRepeat();
        }
    }

    /**
     * Each helper becomes a StatusMessage with its id as text and a flag that is true when it has
     * at least one field. An empty input gives a single StatusMessage.Empty placeholder, so the
     * returned list is never empty.
     */
    private List<StatusMessage> toStatusMessage(List<FormMessageHelper> legacyStatusMessages) {
        List<StatusMessage> list = new ArrayList<>();
        for (FormMessageHelper helper : legacyStatusMessages) {
            list.add(new StatusMessage(String.valueOf(helper.getStatusId()), !ListUtils.isEmpty(helper.getFields()), helper.getStatus(), helper.getType()));
        }
        if (list.isEmpty()) {
            list.add(new StatusMessage.Empty());
        }
        return list;
    }

    /**
     * Builds the outgoing message for a completed step by copying its ids, flags, step, message
     * and action. The location is filled only when a last known location exists and is otherwise
     * left unset. The load and override ids must parse as longs.
     */
    public RecipientOutgoingMessageModel from(CompleteStepMessage msg) {
        RecipientOutgoingMessageModel model = new RecipientOutgoingMessageModel();
        if (Chest.getLastKnowLocation() != null) {
            model.setLocationLatitude(String.valueOf(Chest.getLastKnowLocation().getLatitude()));
            model.setLocationLongitude(String.valueOf(Chest.getLastKnowLocation().getLongitude()));
        }
        model.setRecipientId(msg.getFleetId());
        model.setLoadId(Long.parseLong(msg.getLoadId()));
        // An empty or null stop or leg id becomes 0, so a stop id of "" gives 0 and a leg id of
        // "12" gives 12. A non-empty, non-numeric value still throws NumberFormatException.
        model.setStopId(TextUtils.isEmpty(msg.getStopId()) ? 0 : Long.parseLong(msg.getStopId()));
        model.setLegId(!TextUtils.isEmpty(msg.getLegId()) ? Long.parseLong(msg.getLegId()) : 0);
        model.setLoadNumber(msg.getLoadNumber());
        model.setIsWorkflowMessage(msg.isWorkflowMessage());
        model.setWorkflowStep(msg.getWorkflowStep());
        model.setEndWorkflow(msg.isEndWorkflow());
        model.setForm(msg.isForm());
        model.setMessage(msg.getMessage());
        model.setAction(msg.getAction());
        // Unlike the stop and leg ids, the override id has no empty check, so Long.parseLong
        // throws NumberFormatException when it is null, empty or non-numeric.
        model.setOverrideId(Long.parseLong(msg.getOverrideId()));
        return model;
    }
}
