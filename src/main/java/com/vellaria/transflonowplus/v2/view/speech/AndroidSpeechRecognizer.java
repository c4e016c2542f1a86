/*
 * Adapts the platform SpeechRecognizer to the app's TFSpeechRecognizer contract. start stores the
 * caller's listener, registers this object for recognition callbacks and begins listening with the
 * injected intent. Only volume changes, errors and final results are passed on; the other platform
 * callbacks are ignored. start must run before any callback, because forwarding goes through the
 * stored listener.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;

import java.util.ArrayList;

public class AndroidSpeechRecognizer implements TFSpeechRecognizer, RecognitionListener{

    private final Intent intent;
    private final SpeechRecognizer speechRecognizer;
    private SpeechListener listener;

    public AndroidSpeechRecognizer(Intent intent, SpeechRecognizer speechRecognizer){
        this.intent = intent;
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void start(SpeechListener listener) {
        this.listener = listener;
        // Registration happens on every start, so a later start with a new listener redirects all
        // following callbacks to it.
        speechRecognizer.setRecognitionListener(this);
        speechRecognizer.startListening(intent);
    }

    @Override
    public void stop() {
        speechRecognizer.stopListening();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float volume) {
        listener.onVolumeChanged(volume);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int errorCode) {
        // The numeric error code is only logged; the listener is told that an error happened but
        // not which one.
        Log.i(getClass().getSimpleName(), "OnError() " + errorCode);
        listener.onError();
    }

    @Override
    public void onResults(Bundle results) {
        // Final results come as a list of candidate transcriptions under the RESULTS_RECOGNITION
        // key, passed on unchanged.
        ArrayList<String> result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        listener.onResult(result);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
