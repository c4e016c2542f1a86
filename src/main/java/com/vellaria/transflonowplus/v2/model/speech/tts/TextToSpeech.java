package com.vellaria.transflonowplus.v2.model.speech.tts;

/**
 * Speaks the answers aloud.
 */
public interface TextToSpeech {

    /**
     * Called when a text has been spoken to its end, or could not be spoken.
     */
    interface SpeechDoneListener {
        void onDone();
    }

    /**
     * Starts the engine; say does nothing before this or after destroy.
     */
    void init();

    /**
     * Speaks text, dropping whatever was still being said.
     */
    void say(String text, SpeechDoneListener doneListener);

    void destroy();
}
