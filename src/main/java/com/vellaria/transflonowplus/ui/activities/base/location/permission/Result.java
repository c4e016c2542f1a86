/*
 * Immutable value that pairs a DataStrategy with one STATE outcome of a location-permission check;
 * the constructor sets both final fields once and the two getters only return them.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

public class Result {
    public enum STATE {
        LOCATION_DISABLED,
        SHOW_BACKGROUND_RATIONALE_M,
        SHOW_BACKGROUND_RATIONALE_Q,
        SHOW_FOREGROUND_RATIONALE,
        SHOW_ACCURACY_UPGRADE_RATIONALE,
        SHOW_USAGE_REMINDER,
        GRANTED_BACKGROUND,
        GRANTED_FOREGROUND,
        DENIED_FOREGROUND,
        ALREADY_GRANTED
    }

    /**
     * Stored exactly as passed, so a null strategy or state comes back unchanged from its getter.
     */
    private final DataStrategy dataStrategy;
    private final STATE state;

    public Result(DataStrategy dataStrategy, Result.STATE state) {
        this.dataStrategy = dataStrategy;
        this.state = state;
    }

    public DataStrategy getDataStrategy() {
        return dataStrategy;
    }

    public STATE getState() {
        return state;
    }
}
