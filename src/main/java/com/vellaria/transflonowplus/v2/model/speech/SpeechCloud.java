package com.vellaria.transflonowplus.v2.model.speech;

import com.vellaria.transflonowplus.errors.JustThrowable;

/**
 * The server that answers the spoken questions. It blocks, so it runs off the main thread.
 */
public interface SpeechCloud {
    /**
     * The server's answer (JSON) to the fleet speech option's action.
     */
    String fetch(String action) throws JustThrowable;
}
