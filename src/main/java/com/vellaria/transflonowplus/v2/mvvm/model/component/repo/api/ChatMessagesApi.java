package com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api;

import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;

/**
 * The server's chat message reports: one room per fleet with its count of new messages.
 */
public interface ChatMessagesApi {
    ChatRoomsHelper getMessageReports() throws JustThrowable;
}
