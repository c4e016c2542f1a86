package com.vellaria.transflonowplus.v2.mvvm.model._root;

/**
 * A failure the models report to the view models, with the app's error code and a message fit to
 * show.
 */
public class ExceptionMVVM extends Exception {
    private final int errorCode;

    public ExceptionMVVM(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
