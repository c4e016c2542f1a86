/*
 * Base class for the customer-integration HTTP methods. It keeps the customer's integration
 * settings and supplies the Authorization header and the request URL for BaseHttpMethod. The URL
 * takes the configured server URL as it stands and appends the path pieces and the query
 * parameters to it.
 */
package com.vellaria.transflonowplus.processor.integration.net.methods;

import android.net.Uri;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.BaseHttpMethod;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CustomerBaseMethod extends BaseHttpMethod {

    /**
     * Source of the server URL and the API key, read each time a header or a URL is built.
     */
    protected final CustomerIntegrationModel customerIntegration;

    protected CustomerBaseMethod(final CustomerIntegrationModel customerIntegration,
                                 final Map<String, String> params,
                                 String... apiPath) {
        super(params, apiPath);
        this.customerIntegration = customerIntegration;
    }

    protected CustomerBaseMethod(final CustomerIntegrationModel customerIntegration,
                                 final String potentialEntity,
                                 String... apiPath) {
        super(potentialEntity, apiPath);
        this.customerIntegration = customerIntegration;
    }

    /**
     * Sends the API key as the whole Authorization value, with no scheme prefix.
     */
    @Override
    protected void addAuthHeader(final HttpURLConnection connection) {
        connection.addRequestProperty("Authorization", customerIntegration.getApiKey());
    }

    @Override
    protected URL assembleUrl(final String... apiPath) throws JustThrowable{
        Uri.Builder tmpBuilder = new Uri.Builder();
        URL toReturn;

        tmpBuilder.encodedPath(customerIntegration.getServerUrl());
        if (apiPath != null) {
            for (String apiPiece : apiPath) {
                tmpBuilder.appendPath(apiPiece);
            }
        }
        // Query parameters follow in the map's iteration order.
        if (this.params != null) {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                tmpBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Any failure here turns into a JustThrowable with the strange-error code. One example is
        // a server URL without a scheme, which new URL rejects.
        try {
            toReturn = new URL(tmpBuilder.build().toString());
        } catch (Throwable t) {
            throw new JustThrowable(ErrorsFabric.STRANGE_ERROR_CODE, "Can't create URL... :(");
        }
        return toReturn;
    }
}
