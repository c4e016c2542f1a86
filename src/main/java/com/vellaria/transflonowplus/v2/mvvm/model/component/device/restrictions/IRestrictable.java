package com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions;

/**
 * A device setting that can keep the app from tracking the driver's position in the background.
 */
public interface IRestrictable {

    boolean isRestricted();

    /**
     * What restricts the app and what the user can do about it.
     */
    RestrictionSummary getRestrictionSummary();
}
