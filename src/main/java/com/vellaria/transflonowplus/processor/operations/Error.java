/*
 * Immutable error value carried inside an OperationResponse: a numeric code, an optional message
 * and a retry flag. Each shorter constructor delegates to the three-argument one with the retry
 * flag set to false, and the message-only form uses ErrorsFabric.STRANGE_ERROR_CODE as its code.
 */
package com.vellaria.transflonowplus.processor.operations;

import com.vellaria.transflonowplus.errors.ErrorsFabric;

/**
 * The common error object that is to be contained within an OperationResponse when something goes wrong
 */
public class Error {
    private final int errorCode;
    private final String errorMessage;
    private final boolean isRetryable;

    /**
     * The message stays null here, so callers of getErrorMessage must handle null.
     */
    public Error(int errorCode) {
        this(errorCode, null, false);
    }

    public Error(String errorMessage) {
        this(ErrorsFabric.STRANGE_ERROR_CODE, errorMessage, false);
    }

    public Error(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, false);
    }

    public Error(int errorCode, String errorMessage, boolean isRetryable) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.isRetryable = isRetryable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getIsRetryable() { return isRetryable; }
}
