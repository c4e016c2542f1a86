/*
 * Sends a registration PUT through MethodPut and can attach a driver token header built from the
 * key/value pair given at construction. addSMSTokenHeaders writes into the inherited connection,
 * so it has to run once that connection exists, for example from a subclass's header setup.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration.methods;

import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.processor.net.methods.MethodPut;
import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

public class PutRegistration extends MethodPut {
    private final KeyValue newToken;

    public PutRegistration(KeyValue newToken, String jsonAsObj, String ... apiPathSegments) {
        super(jsonAsObj, apiPathSegments);

        this.newToken = newToken;
    }

    @Override
    protected void addSMSTokenHeaders() {
        // With no token the request simply goes out without the driver token header.
        if (null == newToken) {
            return;
        }
        final String headerValue = DriverTokenHelper.getInstance().createTokenHeader(
                newToken.getKey(), newToken.getValue());
        // The header is set only when the helper returns a non-empty value, so a token it yields
        // nothing for is silently left off rather than sent blank.
        if (!StringUtils.isEmpty(headerValue)) {
            connection.addRequestProperty("X-TransfloMobile-DriverToken", headerValue);
        }
    }
}
