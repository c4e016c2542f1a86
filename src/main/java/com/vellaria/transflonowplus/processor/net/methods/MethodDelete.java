/*
 * Builds an HTTP DELETE call for the given api path by setting the inherited request method to
 * DELETE after the base constructor runs.
 */
package com.vellaria.transflonowplus.processor.net.methods;

/**
 * DELETE request; sent without a body.
 */
public class MethodDelete extends BaseHttpMethod {

    private static final String REQUEST_METHOD = "DELETE";

    public MethodDelete(String entity, String... apiPath) {
        super(entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }
}
