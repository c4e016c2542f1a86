/*
 * Sets up a JSON POST on top of the customer base method. The constructor fixes the verb, and
 * configureConnection adds the body headers after the base setup.
 */
package com.vellaria.transflonowplus.processor.integration.net.methods;

import android.text.TextUtils;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;

import java.io.IOException;
import java.net.URL;

public class CustomerPost extends CustomerBaseMethod {

    private static final String REQUEST_METHOD = "POST";

    public CustomerPost(final CustomerIntegrationModel customerIntegration,
                        final String entity,
                        String... apiPath) {
        super(customerIntegration, entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(final URL host) throws IOException {
        // Runs before the headers below are set on connection.
        super.configureConnection(host);
        String size = "0";

        // The length counts bytes, not characters: the body é gives 2 under UTF-8. A null or empty
        // body sends 0.
        if (!TextUtils.isEmpty(entity)) {
            size = String.valueOf(entity.getBytes().length);
        }
        connection.setRequestProperty("Content-Length", size);

        //Configure POST Only Details
        connection.setRequestProperty("Content-Type", "application/json");

        connection.setDoInput(true);
        // Output must be enabled before a request body can be written.
        connection.setDoOutput(true);

    }
}
