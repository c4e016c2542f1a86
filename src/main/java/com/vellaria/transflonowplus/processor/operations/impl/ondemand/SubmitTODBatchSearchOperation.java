/*
 * Sends the driver's search model to the server and parses the reply into a
 * NotificationWrapperModel. The wrapper is returned only when it carries a notification.
 */
package com.vellaria.transflonowplus.processor.operations.impl.ondemand;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Searches the fleet's on-demand documents with the criteria the driver entered; the server answers
 * with the notification pointing at the batch found.
 */
public class SubmitTODBatchSearchOperation extends Operation<NotificationWrapperModel> {

    private final TODSearchModel searchModel;

    public SubmitTODBatchSearchOperation(Context context, TODSearchModel searchModel) {
        super(context);
        this.searchModel = searchModel;
    }

    @Override
    protected NotificationWrapperModel doWork() throws JustThrowable {
        // The search criteria go out as given; nothing here checks them.
        String response = TransFloApi.submitTODBatchSearch(mContext, searchModel);
        NotificationWrapperModel result = new JsonHandler<NotificationWrapperModel>()
                .fromJsonResponse(response, NotificationWrapperModel.class);
        // A reply that parses but lacks a notification is reported as a parsing error, so callers
        // never get a wrapper whose notification is null.
        if (result.getNotification() == null) {
            throw new JustThrowable(ErrorsFabric.RESPONSE_PARSING_ERROR_CODE);
        }
        return result;
    }
}
