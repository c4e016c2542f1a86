package com.vellaria.transflonowplus.processor.integration.net.methods;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;

import java.util.Map;

/**
 * GET to the customer's integration server; values travel in the query string.
 */
public class CustomerGet extends CustomerBaseMethod {

    private static final String REQUEST_METHOD = "GET";

    public CustomerGet(final CustomerIntegrationModel customerIntegration,
                       final Map<String, String> params,
                       String... apiPath) {
        super(customerIntegration, params, apiPath);
        requestMethod = REQUEST_METHOD;
    }
}
