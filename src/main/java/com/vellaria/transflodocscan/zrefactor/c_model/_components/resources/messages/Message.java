package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.messages;

/**
 * A message the library sends to its host: a code saying what happened (0 a document to view,
 * with its URL; 1 an uploaded batch, with its upload report) and the data that goes with it.
 */
public class Message<T> {

    private final int code;
    private final T data;

    public Message(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
