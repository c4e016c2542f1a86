package com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions;

/**
 * One restriction: its type (0 background activity, 1 power, 2 connectivity, 3 location
 * permission, 4 location), the settings screen that lifts it (0 app info, 1 location settings, 2
 * battery optimizations), whether it applies, and the text telling the user what to do.
 */
public class RestrictionSummary {
    private final int type;
    private final int actionId;
    private final boolean isRestricted;
    private final String label;

    public RestrictionSummary(int type, int actionId, boolean isRestricted, String label) {
        this.type = type;
        this.actionId = actionId;
        this.isRestricted = isRestricted;
        this.label = label;
    }

    public int getActionId() {
        return actionId;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public String getLabel() {
        return label;
    }
}
