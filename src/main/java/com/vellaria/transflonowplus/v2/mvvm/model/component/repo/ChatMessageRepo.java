package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatMetadata;

/**
 * The chat rooms' unread counts. Both calls block.
 */
public interface ChatMessageRepo {

    ChatMetadata getMetadata() throws JustThrowable;

    /**
     * Records locally that the fleet's room has no new messages left.
     */
    void markAllAsReadForFleet(String fleetId);
}
