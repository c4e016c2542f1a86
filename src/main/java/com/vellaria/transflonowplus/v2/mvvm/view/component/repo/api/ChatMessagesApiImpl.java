package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;

/**
 * Implementation of {@link ChatMessagesApi} that asks the server through the message report
 * operation. It blocks, so callers run it off the main thread.
 */
public class ChatMessagesApiImpl implements ChatMessagesApi {

    @Override
    public ChatRoomsHelper getMessageReports() throws JustThrowable {
        return new GetMessageReportOperation(TransFloApp.instance, "cloud_only").doWork();
    }
}
