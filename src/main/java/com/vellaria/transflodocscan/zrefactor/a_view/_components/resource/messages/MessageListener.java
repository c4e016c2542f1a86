package com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.messages.Message;

/**
 * The host app's handler of the library's messages.
 */
public interface MessageListener {

    /**
     * @param context the screen that sends the message, or null when it comes from background work
     * @return true when the host handled the message; otherwise the library does its default
     */
    boolean handleMessage(Context context, Message<?> message);

    /**
     * Handles nothing, so the library always does its default.
     */
    class Nullable implements MessageListener {
        @Override
        public boolean handleMessage(Context context, Message<?> message) {
            return false;
        }
    }
}
