package com.vellaria.transflonowplus.ui.activities.message.form;

import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;

/**
 * Implemented by the screen that hosts a form fragment: it receives the message built from the
 * filled form, or the news that the form could not be turned into a message.
 */
public interface FormMessageListener {

    void onRecipientFormMessageCreated(RecipientOutgoingMessageModel message);

    void onRecipientFormMessageError();
}
