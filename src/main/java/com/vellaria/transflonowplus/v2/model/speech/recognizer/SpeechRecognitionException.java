/*
 * Checked exception that carries an integer reason code with its message, where 0 means no option
 * matched.
 */
package com.vellaria.transflonowplus.v2.model.speech.recognizer;

public class SpeechRecognitionException extends Exception {
    public static final int EXCEPTION_ACTION_NOT_FOUND = 0;

    public final int id;
    public SpeechRecognitionException(int id, String message) {
        super(message);
        this.id = id;
    }
}
