package com.vellaria.transflonowplus.v2.mvvm.model.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The unread message count of each fleet's chat room, keyed by fleet id.
 */
public class ChatMetadata {
    private final Map<String, Integer> unreadByFleet;

    public ChatMetadata(Map<String, Integer> unreadByFleet) {
        this.unreadByFleet = Collections.unmodifiableMap(new HashMap<>(unreadByFleet));
    }

    /**
     * A fleet with no room counts 0.
     */
    public Count getCountForFleet(String fleetId) {
        Integer unread = unreadByFleet.get(fleetId);
        return new Count(unread == null ? 0 : unread);
    }

    public Count getTotalCount() {
        int total = 0;
        for (Integer unread : unreadByFleet.values()) {
            total += unread;
        }
        return new Count(total);
    }

    /**
     * A copy in which the fleet's messages are all read.
     */
    public ChatMetadata withFleetRead(String fleetId) {
        Map<String, Integer> copy = new HashMap<>(unreadByFleet);
        if (copy.containsKey(fleetId)) {
            copy.put(fleetId, 0);
        }
        return new ChatMetadata(copy);
    }
}
