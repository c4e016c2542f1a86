package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A value together with an optional domain error. An error response still carries its value, so
 * the screen can show it with the error's message.
 */
public class Response<T> {

    private final T value;
    private final Error error;

    private Response(T value, Error error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Response<T> success(T value) {
        return new Response<>(value, null);
    }

    public static <T> Response<T> error(T value, Error error) {
        return new Response<>(value, error);
    }

    public T getValue() {
        return value;
    }

    public Error getError() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }
}
