package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events;

import java.util.HashMap;
import java.util.Map;

/**
 * A spoken question was answered (operation) for the given action, from the invocation source.
 */
public class EventSpeech extends BaseEvent {
    public EventSpeech(String recipientId, String invocationSource, String operation, String action) {
        super(recipientId, "Speech", operation, details(invocationSource, action));
    }

    private static Map<String, String> details(String invocationSource, String action) {
        Map<String, String> data = new HashMap<>();
        data.put("invocationSource", invocationSource);
        data.put("action", action);
        return data;
    }
}
