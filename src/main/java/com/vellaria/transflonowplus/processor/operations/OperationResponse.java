/*
 * Pairs an operation's result with an optional Error; each single-argument constructor leaves the
 * other part null.
 */
package com.vellaria.transflonowplus.processor.operations;

public class OperationResponse<T> {
    private final T responseObject;
    private final Error error;

    public OperationResponse(T responseObject) {
        this(responseObject, null);
    }

    public OperationResponse(Error error) {
        this(null, error);
    }

    public OperationResponse(T responseObject, Error error) {
        this.responseObject = responseObject;
        this.error = error;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public Error getError() {
        return error;
    }

    /**
     * Validity depends only on the result being non-null, so a response carrying both a result and
     * an Error still counts as valid.
     */
    public boolean isValid() { return responseObject != null; }
}
