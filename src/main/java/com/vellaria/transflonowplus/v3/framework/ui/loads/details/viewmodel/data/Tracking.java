/*
 * An immutable holder for one load state change: the tracking options plus the state before and
 * after, each kept exactly as given and read back through getters.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.TrackingOptions;

/**
 * A load's state change with its tracking options, from which breadcrumbs start or stop.
 */
public class Tracking {
    private final TrackingOptions options;
    /**
     * Both states are plain strings. No check is made that they differ or are non-null.
     */
    private final String previousState;
    private final String newState;

    public Tracking(TrackingOptions options, String previousState, String newState) {
        this.options = options;
        this.previousState = previousState;
        this.newState = newState;
    }

    public TrackingOptions getOptions() {
        return options;
    }

    public String getPreviousState() {
        return previousState;
    }

    public String getNewState() {
        return newState;
    }
}
