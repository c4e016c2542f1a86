package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Looks a fleet (recipient) up on the server by its id and returns it with the registration fields
 * a driver must fill in for it. An unknown fleet fails with the server's message.
 */
public class GetRecipientInfoOperation extends Operation<RecipientHelper> {

    private final String recipientId;

    public GetRecipientInfoOperation(Context context, String recipientId) {
        super(context);
        this.recipientId = recipientId;
    }

    @Override
    public RecipientHelper doWork() throws JustThrowable {
        String response = TransFloApi.getRecipientInfo(mContext, recipientId);
        RecipientModel recipient = new JsonHandler<RecipientModel>().fromJsonResponse(response, RecipientModel.class);
        if (recipient.getRecipientId() == null) {
            throw new JustThrowable(ErrorsFabric.RESPONSE_PARSING_ERROR_CODE);
        }
        return new RecipientHelper(recipient);
    }
}
