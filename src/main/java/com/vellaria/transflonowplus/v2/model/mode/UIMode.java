package com.vellaria.transflonowplus.v2.model.mode;

/**
 * The home screen mode chosen for the user: 1 classic, 2 modern, 4 tablet. When the fleet forced
 * a mode the user had not seen yet, shouldAlert is true and message tells him so.
 */
public class UIMode {
    private final int mode;
    private final boolean shouldAlert;
    private final String message;

    public UIMode(int mode, boolean shouldAlert, String message) {
        this.mode = mode;
        this.shouldAlert = shouldAlert;
        this.message = message;
    }

    public int getMode() {
        return mode;
    }

    public boolean shouldAlert() {
        return shouldAlert;
    }

    public String getMessage() {
        return message;
    }
}
