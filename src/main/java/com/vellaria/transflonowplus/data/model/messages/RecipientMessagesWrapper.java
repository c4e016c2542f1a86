package com.vellaria.transflonowplus.data.model.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * A fleet's messages since the last one held: the new ones, and the ids of all it still keeps,
 * read and unread.
 */
public class RecipientMessagesWrapper {
    private List<RecipientMessageModel> newMessages = new ArrayList<>();
    private List<String> readMessageIds = new ArrayList<>();
    private List<String> unreadMessageIds = new ArrayList<>();

    public RecipientMessagesWrapper() {
    }

    public List<RecipientMessageModel> getNewMessages() {
        return newMessages;
    }

    public List<String> getReadMessageIds() {
        return readMessageIds;
    }

    public List<String> getUnreadMessageIds() {
        return unreadMessageIds;
    }

}
