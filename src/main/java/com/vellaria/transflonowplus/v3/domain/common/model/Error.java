package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A rule the domain reports next to a value, with the message the screen shows, e.g. that a load
 * cannot start while another is in transit (the domain gives that rule code 1, which nothing
 * reads).
 */
public class Error {

    private final String message;

    public Error(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
