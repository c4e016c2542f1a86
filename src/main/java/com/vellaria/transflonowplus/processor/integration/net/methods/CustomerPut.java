/*
 * Same JSON body setup as the POST variant, but with the PUT verb. The content type and byte
 * length are added after the base connection setup.
 */
package com.vellaria.transflonowplus.processor.integration.net.methods;

import android.text.TextUtils;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;

import java.io.IOException;
import java.net.URL;

public class CustomerPut extends CustomerBaseMethod {

    private static final String REQUEST_METHOD = "PUT";

    public CustomerPut(final CustomerIntegrationModel customerIntegration,
                       final String entity,
                       String... apiPath) {
        super(customerIntegration, entity, apiPath);
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(final URL host) throws IOException {
        super.configureConnection(host);
        //Configure PUT Only Details
        connection.setRequestProperty("Content-Type", "application/json");
        String size = "0";
        // getBytes uses the platform charset, so multibyte text makes the length larger than the
        // character count. A null or empty entity gives 0.
        if (!TextUtils.isEmpty(entity)) {
            size = String.valueOf(entity.getBytes().length);
        }
        connection.setRequestProperty("Content-Length", size);
        // Both directions are enabled so that the body can be written and the response read.
        connection.setDoInput(true);
        connection.setDoOutput(true);
    }
}
