/*
 * Pairs a load with the workflow step it is at, so both travel together as one value; neither is
 * checked for null and both are fixed once built.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepWrapper;

/**
 * A load with the workflow step it is at.
 */
public class LoadStepHolder {

    private final Load load;
    private final StepWrapper stepWrapper;

    public LoadStepHolder(Load load, StepWrapper stepWrapper) {
        this.load = load;
        this.stepWrapper = stepWrapper;
    }

    public Load getLoad() {
        return load;
    }

    public StepWrapper getStepWrapper() {
        return stepWrapper;
    }
}
