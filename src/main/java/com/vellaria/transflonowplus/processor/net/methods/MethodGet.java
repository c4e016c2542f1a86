package com.vellaria.transflonowplus.processor.net.methods;

/**
 * GET request; the body argument is kept for symmetry with the other methods and is not sent.
 */
public class MethodGet extends BaseHttpMethod {

    private static final String REQUEST_METHOD = "GET";

    public MethodGet(String entity, String... apiPath) {
        super(entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }
}
