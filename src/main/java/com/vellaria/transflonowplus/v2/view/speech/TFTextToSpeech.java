/*
 * Wraps the platform text-to-speech engine behind the app's TextToSpeech interface. init creates a
 * main-thread handler and a fresh engine, shutting down any previous one, and the speech rate is
 * set once the engine reports success. say speaks one utterance, replacing anything queued.
 * Completion, errors and an immediate speak failure are all reported as the same onDone, posted to
 * the main thread. destroy releases the engine, after which say does nothing until init runs
 * again.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;

public class TFTextToSpeech implements TextToSpeech {

    private final Context context;
    private android.speech.tts.TextToSpeech tts;
    private Handler handler;

    public TFTextToSpeech(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        // The handler is created up front. The speech rate is set only when the engine reports
        // success at callback time.
        handler = new Handler(Looper.getMainLooper());
        if (tts != null) {
            tts.shutdown();
        }
        tts = new android.speech.tts.TextToSpeech(context, status -> {
            // The null check covers destroy clearing the field before the asynchronous init
            // callback arrives.
            if (tts != null && status == android.speech.tts.TextToSpeech.SUCCESS) {
                tts.setSpeechRate(0.85f);
            }
        });
    }

    @Override
    public void say(String text, SpeechDoneListener doneListener) {
        if (tts != null) {
            // The progress listener is replaced on each call, so only the most recent caller's
            // doneListener is notified.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    // NOOP
                }

                @Override
                public void onDone(String utteranceId) {
                    handler.post(doneListener::onDone);

                }

                @Override
                public void onError(String utteranceId) {
                    // Errors are reported as done so the caller's flow continues rather than
                    // waiting forever.
                    handler.post(doneListener::onDone);
                }
            });
            // QUEUE_FLUSH drops any pending speech. The utterance id is the current time in
            // milliseconds, which the callbacks ignore.
            int result = tts.speak(text, android.speech.tts.TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
            if (result == android.speech.tts.TextToSpeech.ERROR) {
                // A synchronous failure produces no progress callbacks, so completion is posted
                // directly to keep the caller moving.
                handler.post(doneListener::onDone);
            }
        }
    }

    @Override
    public void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
