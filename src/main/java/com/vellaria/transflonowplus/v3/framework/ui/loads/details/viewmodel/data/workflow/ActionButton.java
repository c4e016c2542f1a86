/*
 * Pairs a deny and a complete StepAction. single() is true when either one is null, so it is also
 * true when both are null.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow;

import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepAction;

public class ActionButton {
    private final StepAction deny;
    private final StepAction complete;

    public ActionButton(StepAction deny, StepAction complete) {
        this.deny = deny;
        this.complete = complete;
    }

    public StepAction getDeny() {
        return deny;
    }

    public StepAction getComplete() {
        return complete;
    }

    public boolean single() {
        return this.deny == null || this.complete == null;
    }
}
