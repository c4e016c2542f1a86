package com.vellaria.transflodocscan.api.exception;

/**
 * Thrown when the library is used before PTCClient.init has succeeded, or when init is given no
 * application id.
 */
public class NotInitializedException extends Exception {

    public NotInitializedException() {
        super("PTCClient is not initialized");
    }

    public NotInitializedException(String message) {
        super(message);
    }
}
