package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events;

/**
 * A failure of a step of the library, with its cause.
 */
public class ErrorEvent {

    public final Code code;
    public final Throwable throwable;

    public ErrorEvent(Code code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return code + ": " + (throwable == null ? "" : throwable.getClass().getSimpleName() + " " + throwable.getMessage());
    }
}
