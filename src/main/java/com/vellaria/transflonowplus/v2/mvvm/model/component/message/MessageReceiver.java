package com.vellaria.transflonowplus.v2.mvvm.model.component.message;

/**
 * Hands every in-app message to the listeners registered with it.
 */
public interface MessageReceiver {

    void register(Message.Listener messageListener);

    void unregister(Message.Listener messageListener);
}
