package com.vellaria.transflonowplus.data.model.configs.load.workflow;

/**
 * The workflow steps one stop of a load overrides.
 */
public class StopApiRsp {
    private long id;
    private LoadStepsApiRsp steps;

    public long getId() {
        return id;
    }

    public LoadStepsApiRsp getSteps() {
        return steps;
    }
}
