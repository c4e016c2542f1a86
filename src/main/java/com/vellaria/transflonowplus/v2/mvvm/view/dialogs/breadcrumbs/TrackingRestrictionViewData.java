package com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs;

/**
 * One entry of the tracking help: what keeps tracking from working, and the settings screen that
 * fixes it (0 app info, 1 location settings, 2 battery optimizations).
 */
public class TrackingRestrictionViewData {
    private final String label;
    private final int actionId;

    public TrackingRestrictionViewData(String label, int actionId) {
        this.label = label;
        this.actionId = actionId;
    }

    public String getLabel() {
        return label;
    }

    public int getActionId() {
        return actionId;
    }
}
