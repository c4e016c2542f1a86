package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow;

/**
 * Told when the driver takes the step's complete action (right button or slider).
 */
public interface ActionAcceptListener {
    void onAccept();
}
