/*
 * Wraps one StepAction, possibly null, returned by get(); WorkflowData.hasSlider checks only the
 * wrapper, not this action.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow;

import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepAction;

public class ActionSlider {
    private final StepAction slider;

    public ActionSlider(StepAction action) {
        this.slider = action;
    }

    public StepAction get() {
        return slider;
    }
}
