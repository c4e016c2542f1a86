package com.vellaria.transflonowplus.processor.net;

import com.vellaria.transflonowplus.processor.net.methods.MethodGet;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * GET to the speech service that also sends the given extra headers (the current fleet and, for
 * some actions, the ELD user name).
 */
public class GetSpeechRequest extends MethodGet {

    private final Map<String, String> headers;

    public GetSpeechRequest(Map<String, String> headers, String... apiPath) {
        super(null, apiPath);
        this.headers = headers;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        super.addHeaders(connection);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
    }
}
