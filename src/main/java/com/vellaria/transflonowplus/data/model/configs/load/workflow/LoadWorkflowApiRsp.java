package com.vellaria.transflonowplus.data.model.configs.load.workflow;

/**
 * The workflow a load overrides the fleet's with, by its id.
 */
public class LoadWorkflowApiRsp {
    private String ID;
    private LoadStepsApiRsp steps;

    public String getID() {
        return ID;
    }

    public LoadStepsApiRsp getSteps() {
        return steps;
    }
}
