/*
 * Mutable working context that carries one workflow step for a stop. It holds the load, stop, leg
 * and fleet identifiers, the integration and override ids, the step itself, and the chosen action
 * and status message. Most step queries delegate to the wrapped Step, so setStep must come first.
 * A typical sequence sets the step, selects an action, then selects a status message, and asks
 * isLastAction whether that selection finishes the workflow.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

public class StepWrapper {

    private String loadId;
    private String loadNumber;
    private String stopId;
    private String legId;
    private String fleetId;

    private String integrationStopId;
    private String integrationLegId;
    private String overrideId;

    private Step step;

    private boolean isLastStep;

    private StepAction selectedStepAction;
    private StatusMessage selectedStatusMessage;

    public StepWrapper(String loadId, String loadNumber, String fleetId) {
        this.loadId = loadId;
        this.loadNumber = loadNumber;
        this.fleetId = fleetId;
        // The integration and override ids default to "0" until a caller sets them.
        this.integrationStopId = "0";
        this.integrationLegId = "0";
        this.overrideId = "0";
    }

    public String getOverrideId() {
        return overrideId;
    }

    public void setOverrideId(String overrideId) {
        this.overrideId = overrideId;
    }

    /**
     * Like every delegating method here, this throws a NullPointerException if no step has been
     * set.
     */
    public String getId() {
        return step.getId();
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getLegId() {
        return legId;
    }

    public void setLegId(String legId) {
        this.legId = legId;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public boolean show() {
        return step.show();
    }

    public StepAction getCompleteAction() {
        return step.getCompleteAction();
    }

    public StepAction getDenyAction() {
        return step.getDenyAction();
    }

    public String getType() {
        return step.getType();
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setLastStep(boolean lastStep) {
        isLastStep = lastStep;
    }

    public String getIntegrationStopId() {
        return integrationStopId;
    }

    public void setIntegrationStopId(String integrationStopId) {
        this.integrationStopId = integrationStopId;
    }

    public String getIntegrationLegId() {
        return integrationLegId;
    }

    public void setIntegrationLegId(String integrationLegId) {
        this.integrationLegId = integrationLegId;
    }

    public void selectCompleteAction() {
        // Overwrites any earlier selection; selectDenyAction does the same.
        this.selectedStepAction = getCompleteAction();
    }

    public void selectDenyAction() {
        this.selectedStepAction = getDenyAction();
    }

    public void selectStatusMessage(String status) {
        // An action must be selected first. The result is null when none of that action's messages
        // has the given status, compared ignoring case.
        this.selectedStatusMessage = getSelectedStepAction().findStatusMessageByStatus(status);
    }

    public StepAction getSelectedStepAction() {
        return selectedStepAction;
    }

    public StatusMessage getSelectedStatusMessage() {
        return selectedStatusMessage;
    }

    public boolean isLegStep() {
        // Only the pickupOptions and deliveryOptions steps are tied to an individual leg.
        return step.getId().equals(StopWorkflow.PICKUP)
                || step.getId().equals(StopWorkflow.DELIVER);
    }

    public boolean hasActions() {
        return step.hasActions();
    }

    public boolean isLastAction() {
        // With no selection, or a non-repeatable one, the answer is the externally set isLastStep.
        // For a repeatable action with no message chosen, it also defers to isLastStep. Otherwise
        // the action is last only when the step would not repeat for the chosen message's id.
        // Example: if the chosen message id X is listed by a repeatable action of the step, the
        // result is false.
        if (selectedStepAction != null && selectedStepAction.isRepeat()) {
            return selectedStatusMessage == null
                    ? isLastStep
                    : !step.repeat(selectedStatusMessage.getId());
        }

        return isLastStep;
    }

    public void selectDefault() {
        // Takes the first action and its first message, so both lists must be non-empty.
        this.selectedStepAction = step.getItems().get(0);
        this.selectedStatusMessage = selectedStepAction.getStatusMessages().get(0);
    }

    @Override
    public String toString() {
        // Prints the identifiers only, leaving out the step and the selections.
        return "loadId: " + loadId +
                "\nloadNumber: " + loadNumber +
                "\nstopId: " + stopId +
                "\nlegId: " + legId +
                "\nfleetId: " + fleetId +
                "\nintegrationStopId: " + integrationStopId +
                "\nintegrationLegId: " + integrationLegId +
                "\noverrideId: " + overrideId +
                "\n";
    }

}
