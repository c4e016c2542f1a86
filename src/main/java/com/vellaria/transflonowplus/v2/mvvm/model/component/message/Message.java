package com.vellaria.transflonowplus.v2.mvvm.model.component.message;

/**
 * An in-app event passed to the models: a numeric id (see {@link MessageID}) and an optional
 * payload whose type depends on the id.
 */
public class Message {

    /**
     * Receives the messages of a {@link MessageReceiver} it registered with.
     */
    public interface Listener {
        void handleMessage(Message message);
    }

    public final int id;
    public final Object obj;

    public Message(int id) {
        this(id, null);
    }

    public Message(int id, Object obj) {
        this.id = id;
        this.obj = obj;
    }
}
