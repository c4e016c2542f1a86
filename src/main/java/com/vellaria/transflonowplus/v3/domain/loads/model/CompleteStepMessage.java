package com.vellaria.transflonowplus.v3.domain.loads.model;

import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;

/**
 * The workflow message sent to the fleet when a step is completed or the workflow ends. The
 * override id starts as the default workflow's id, as a step wrapper's does.
 */
public class CompleteStepMessage {

    private String fleetId;
    private String loadId;
    private String stopId;
    private String legId;
    private String loadNumber;
    private String workflowStep;
    private String message;
    private String action;
    private String overrideId = Workflow.DEFAULT_ID;
    private boolean endWorkflow;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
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

    public String getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    public String getWorkflowStep() {
        return workflowStep;
    }

    public void setWorkflowStep(String workflowStep) {
        this.workflowStep = workflowStep;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOverrideId() {
        return overrideId;
    }

    public void setOverrideId(String overrideId) {
        this.overrideId = overrideId;
    }

    public boolean isEndWorkflow() {
        return endWorkflow;
    }

    public void setEndWorkflow(boolean endWorkflow) {
        this.endWorkflow = endWorkflow;
    }

    /**
     * Every step message belongs to the load's workflow.
     */
    public boolean isWorkflowMessage() {
        return true;
    }

    /**
     * Step messages carry no form fields: a status with fields goes through the form screen,
     * which sends its own message.
     */
    public boolean isForm() {
        return false;
    }
}
