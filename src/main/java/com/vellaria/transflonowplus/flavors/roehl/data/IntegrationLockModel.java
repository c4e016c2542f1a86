package com.vellaria.transflonowplus.flavors.roehl.data;

/**
 * The fleet's answer to a passenger unlock: whether the app stays locked, and why.
 */
public class IntegrationLockModel {
    private boolean lock;
    private String message;

    public boolean isLock() {
        return lock;
    }

    public String getMessage() {
        return message;
    }
}
