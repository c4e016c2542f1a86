package com.vellaria.transflonowplus.processor.net.methods;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * PUT request with a JSON body; a null body is sent as an empty one.
 */
public class MethodPut extends BaseHttpMethod {

    private static final String REQUEST_METHOD = "PUT";

    public MethodPut(String entity, String... apiPath) {
        super(entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(URL url) throws IOException {
        super.configureConnection(url);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setFixedLengthStreamingMode(entity == null ? 0 : entity.getBytes(StandardCharsets.UTF_8).length);
        connection.setDoInput(true);
        connection.setDoOutput(true);
    }
}
