package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * An operation against a fleet's customer-integration server, holding that integration's settings
 * and the device identifier the server's paths end with.
 *
 * @param <T> Type of the result.
 */
public abstract class CustomerOperation<T> extends Operation<T> {

    protected final CustomerIntegrationModel customerIntegrationModel;
    protected final String recipientId;

    protected CustomerOperation(Context context, CustomerIntegrationModel customerIntegrationModel, String recipientId) {
        super(context);
        this.customerIntegrationModel = customerIntegrationModel;
        this.recipientId = recipientId;
    }
}
