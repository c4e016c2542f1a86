package com.vellaria.transflonowplus.v2.mvvm.model;

/**
 * The outcome of a flow: whether it succeeded and, when not, the message to show.
 */
public class FlowableResponse {
    private final boolean didSucceed;
    private final String errorMessage;

    public FlowableResponse(boolean didSucceed, String errorMessage) {
        this.didSucceed = didSucceed;
        this.errorMessage = errorMessage;
    }

    public boolean isDidSucceed() {
        return didSucceed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
