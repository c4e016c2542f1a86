package com.vellaria.transflonowplus.processor.integration.model.in;

/**
 * A driver's hours-of-service state on the customer's server: whether the app must be locked.
 */
public class HoursOfServiceModel {

    private boolean lock;

    public boolean isLock() {
        return lock;
    }
}
