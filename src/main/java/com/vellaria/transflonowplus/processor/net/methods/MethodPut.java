package com.vellaria.transflonowplus.processor.net.methods;

/**
 * PUT request with a JSON body, sent as a POST sends it; a null body is sent as an empty one.
 */
public class MethodPut extends MethodPost {

    private static final String REQUEST_METHOD = "PUT";

    public MethodPut(String entity, String... apiPath) {
        super(entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }
}
