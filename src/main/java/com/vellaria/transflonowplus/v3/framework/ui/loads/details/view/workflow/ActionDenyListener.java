package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow;

/**
 * Told when the driver takes the step's deny action (left button).
 */
public interface ActionDenyListener {
    void onDeny();
}
