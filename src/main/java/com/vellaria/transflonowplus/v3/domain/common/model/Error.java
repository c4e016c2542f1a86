package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A rule the domain reports next to a value, e.g. code 1 when a load cannot start while another
 * is in transit.
 */
public class Error {

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
