package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

/**
 * The load-level steps: commit (accept or deny an available load) and start (begin an accepted
 * one), the stop workflow used where a stop has none of its own, and the id of the workflow
 * override it came from.
 */
public class LoadWorkflow {

    final Step commit;
    final Step start;
    final StopWorkflow stopWorkflow;
    final String overrideId;

    public LoadWorkflow(Step commit, Step start, StopWorkflow stopWorkflow, String overrideId) {
        this.commit = commit;
        this.start = start;
        this.stopWorkflow = stopWorkflow;
        this.overrideId = overrideId;
    }
}
