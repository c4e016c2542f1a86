/*
 * Unchecked exception that carries an HTTP status code next to its message, exposed as the public
 * final field code.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.exception;

public class HttpException extends RuntimeException {
    public final int code;
    public HttpException(final String message, final int code) {
        super(message);
        this.code = code;
    }
}
