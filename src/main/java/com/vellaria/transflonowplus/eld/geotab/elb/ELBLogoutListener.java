package com.vellaria.transflonowplus.eld.geotab.elb;

/**
 * Told by ELBManager when an ELD logout may finish.
 */
public interface ELBLogoutListener {
    void handleLogoutStatus(boolean canExit);
}
