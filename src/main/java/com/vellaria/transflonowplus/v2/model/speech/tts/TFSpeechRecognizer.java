package com.vellaria.transflonowplus.v2.model.speech.tts;

import java.util.List;

/**
 * Listens for one spoken question and reports what it heard.
 */
public interface TFSpeechRecognizer {

    /**
     * Receives the recognizer's volume while it listens, then either the candidate transcriptions
     * (best first) or an error.
     */
    interface SpeechListener {
        void onVolumeChanged(float volume);

        void onResult(List<String> results);

        void onError();
    }

    void start(SpeechListener listener);

    void stop();
}
