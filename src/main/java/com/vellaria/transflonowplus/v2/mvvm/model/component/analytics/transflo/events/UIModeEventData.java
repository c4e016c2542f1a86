package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events;

/**
 * The details of a UI mode change: the active fleet and the mode chosen ("Modern" or "Classic").
 */
public class UIModeEventData {
    public final String fleetId;
    public final String mode;

    public UIModeEventData(String fleetId, String mode) {
        this.fleetId = fleetId;
        this.mode = mode;
    }
}
