/*
 * Throwable that carries an app error code and a separate network error code, both defaulting to
 * STRANGE_ERROR_CODE. ErrorsFabric.getErrorString uses its message when that is not empty and
 * falls back to errorCode otherwise.
 */
package com.vellaria.transflodocscan.errors;

public class JustThrowable extends Throwable {

    private int networkErrorCode = ErrorsFabric.STRANGE_ERROR_CODE;
    private int errorCode = ErrorsFabric.STRANGE_ERROR_CODE;

    public JustThrowable() {
        super();
    }

    public JustThrowable(int errorCode, int networkErrorCode) {
        this.errorCode = errorCode;
        this.networkErrorCode = networkErrorCode;

    }

    public JustThrowable(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public JustThrowable(String message) {
        super(message);
    }

    /**
     * Leaves the network code at STRANGE_ERROR_CODE and the message null.
     */
    public JustThrowable(int errorCode) {
        this(errorCode, ErrorsFabric.STRANGE_ERROR_CODE);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getNetworkErrorCode() {
        return this.networkErrorCode;
    }
}
