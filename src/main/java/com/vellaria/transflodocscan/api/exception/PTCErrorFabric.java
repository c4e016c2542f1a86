/*
 * Turns a Throwable into a message string by delegating to ErrorsFabric.getErrorString with the
 * caller's Context.
 */
package com.vellaria.transflodocscan.api.exception;

import android.content.Context;

import com.vellaria.transflodocscan.errors.ErrorsFabric;

public class PTCErrorFabric {

    public static String getThrowableErrorMessage(Context context, Throwable throwable) {
        return ErrorsFabric.getErrorString(context, throwable);
    }

}
