package com.vellaria.transflonowplus.processor.operations.impl.registration.methods;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;

import java.net.HttpURLConnection;

/**
 * Registration PUT that sends the base Authorization header together with the optional
 * driver-token header from PutRegistration.
 */
public class PutDefaultRegistration extends PutRegistration {

    public PutDefaultRegistration(KeyValue newToken, String jsonAsObj, String ... apiPathSegments) {
        super(newToken, jsonAsObj, apiPathSegments);
    }

    /**
     * Adds the base authorization header and the driver token header.
     *
     * @param urlConnection that the header will be added to.
     */
    @Override
    protected void addAuthHeader(HttpURLConnection urlConnection) {
        urlConnection.addRequestProperty("Authorization", Chest.RegistrationInfo.getBaseAuthorizationHeader());
        // Adds nothing when no token was given or the token header comes out empty.
        addSMSTokenHeaders();
    }
}
