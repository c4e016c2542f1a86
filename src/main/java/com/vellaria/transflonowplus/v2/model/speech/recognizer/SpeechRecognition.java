/*
 * Picks the speech option that a spoken question refers to. An option matches when every one of
 * its keys appears as a substring of the question. The first matching option in list order wins,
 * and if none matches a SpeechRecognitionException is thrown.
 */
package com.vellaria.transflonowplus.v2.model.speech.recognizer;

import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognition {

    public static final String TAG = "SpeechRecognition";
    private final List<SpeechOptions> speechOptions;

    public SpeechRecognition(List<SpeechOptions> speechOptions) {
        // Copying means later changes to the caller's list do not affect matching.
        this.speechOptions = new ArrayList<>(speechOptions);
    }

    public SpeechOptions submit(String question) throws SpeechRecognitionException {
        Log.i(TAG, "Start Speech Recognition for: " + question);
        return findAction(question);
    }

    private SpeechOptions findAction(String question) throws SpeechRecognitionException {
        // List order sets priority. With options A {"load"} then B {"load","status"}, the question
        // "load status" returns A, so B can never be reached. String.contains is case-sensitive.
        for (SpeechOptions option : speechOptions) {
            if (contains(question, option.getKeys())) {
                Log.i(TAG, "Action found: " + option.toString());
                return option;
            }
        }
        // Carries the not-found code so that callers can tell this failure apart by id.
        throw new SpeechRecognitionException(SpeechRecognitionException.EXCEPTION_ACTION_NOT_FOUND,
                "Action not found for " + question);
    }

    // True only if every key occurs in the question.
    private boolean contains(String question, List<String> keys) {
        // An option with an empty key list matches any question, because the loop never returns
        // false.
        for (String key : keys) {
            if (!question.contains(key)) {
                return false;
            }
        }
        return true;
    }
}
