package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events;

/**
 * A note about a step of the library, for diagnostics.
 */
public class DebugEvent {

    public final Code code;
    public final String message;
    public final long timestamp;

    public DebugEvent(Code code, String message) {
        this.code = code;
        this.message = message;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
