/*
 * Sends a GET request to the integration host chosen by the selected server label, without an auth
 * header. It builds the URL by appending path segments and query parameters to that host. It plugs
 * into BaseHttpMethod by overriding the request method, the connection setup, the auth step and
 * the URL assembly.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.net.methods;

import android.net.Uri;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.BaseHttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RoehlMethodGet extends BaseHttpMethod {

    private final static String ROEHL_INTEGRATION_PROD = "https://prod.integration.example/";
    private final static String ROEHL_INTEGRATION_DEV = "https://dev.integration.example:8088/";

    private static final String REQUEST_METHOD = "GET";

    public RoehlMethodGet(Map<String, String> params, String... apiPath) {
        super(params, apiPath);
        // Set after the super call so the request goes out as GET.
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(URL postUrl) throws IOException {
        super.configureConnection(postUrl);
        // Enables reading the response body from the connection.
        connection.setDoInput(true);
    }

    @Override
    protected void addAuthHeader(HttpURLConnection connection){
        return; // Send without auth
    }

    /**
     * Create URL
     *
     * @param apiPath list of path for URL
     * @return api url object
     * @throws JustThrowable
     */
    @Override
    protected URL assembleUrl(String... apiPath) throws JustThrowable {
        Uri.Builder uriBuilder = new Uri.Builder();
        // The full host string is used as the starting path, with no separate scheme or authority
        // set on the builder.
        uriBuilder.encodedPath(getIntegrationHost());

        //fill path with API actions
        if(apiPath != null) {
            for (String item : apiPath) {
                // appendPath encodes each segment, so a character such as a slash inside a driver
                // number cannot add extra path levels.
                uriBuilder.appendPath(item);
            }
        }

        //fill path with commands params
        if(params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are encoded as query parameters in the map's iteration order.
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        try {
            return new URL(uriBuilder.build().toString());
        } catch (Throwable t) {
            // Any failure to form a URL is reported with the generic STRANGE_ERROR_CODE instead of
            // the original exception.
            throw new JustThrowable(ErrorsFabric.STRANGE_ERROR_CODE, "Can't create URL...:(");
        }
    }

    /**
     * The integration host of the selected server, with a trailing slash.
     */
    public static String getIntegrationHost() {
        final String selectedServerLabel = Chest.ServerUris.getSelectedServerLabel();
        // Only the Dev, QA and Manual labels route to the dev host; every other label, including
        // unknown ones, goes to production.
        if(selectedServerLabel.equals("Dev") || selectedServerLabel.equals("QA") || selectedServerLabel.equals("Manual")) {
            return ROEHL_INTEGRATION_DEV;
        } else {
            return ROEHL_INTEGRATION_PROD;
        }
    }
}
