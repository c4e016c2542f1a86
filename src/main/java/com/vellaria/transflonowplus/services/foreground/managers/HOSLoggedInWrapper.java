package com.vellaria.transflonowplus.services.foreground.managers;

/**
 * Result of an HOS login check: whether the driver is logged into the ELD, with the check type and
 * start flag the check was asked with, so the caller can pick its next step.
 */
public class HOSLoggedInWrapper {

    private final boolean loggedIn;
    private final int checkType;
    private final boolean start;

    public HOSLoggedInWrapper(boolean loggedIn, int checkType, boolean start) {
        this.loggedIn = loggedIn;
        this.checkType = checkType;
        this.start = start;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getCheckType() {
        return checkType;
    }

    public boolean isStart() {
        return start;
    }
}
