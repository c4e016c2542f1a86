package com.vellaria.transflonowplus.processor.operations.impl.recipients;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Asks the server whether the user's values for a fleet's registration fields are accepted. A
 * rejection comes back in the response's error, not as a failure; callers check it.
 */
public class ValidateRecipientInfoOperation extends Operation<RecipientValidationResponseModel> {

    private final RecipientHelper recipient;
    private final UserHelper user;

    public ValidateRecipientInfoOperation(Context context, RecipientHelper recipient, UserHelper user) {
        super(context);
        this.recipient = recipient;
        this.user = user;
    }

    @Override
    public RecipientValidationResponseModel doWork() throws JustThrowable {
        String response = TransFloApi.validateRecipient(mContext, recipient.getRecipientId(),
                recipient.getValidationModel(user));
        return new JsonHandler<RecipientValidationResponseModel>()
                .fromJsonResponse(response, RecipientValidationResponseModel.class);
    }
}
