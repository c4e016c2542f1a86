/*
 * Runs one voice-query cycle for a listener and reports each stage to it. The recognizer produces
 * transcripts, and the first one is matched against the user's speech options. The option's fetch
 * phrase is then spoken, and after it ends the answer is fetched on a new thread and delivered on
 * the main thread. Each answer line is then spoken in turn with a pause between lines. userStore
 * and textToSpeech are injected in the constructor and shared by every step. destroy() stops the
 * recognizer and releases text-to-speech when the cycle is no longer needed.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.speech.SpeechOp;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.speech.recognizer.SpeechRecognition;
import com.vellaria.transflonowplus.v2.model.speech.recognizer.SpeechRecognitionException;
import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.EventSpeech;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechModel {
    /**
     * Spoken aloud and passed to the listener when no transcript comes back or the recognizer
     * reports an error.
     */
    private static final String NO_RESULTS_DID_NOT_UNDERSTAND = "Sorry, I didn't understand you";
    /**
     * Used both when no option matches the question and when the fetch yields no data, so the user
     * hears the same sentence for either case.
     */
    private static final String NO_RESULTS_FEATURE_NOT_ENABLED_FOR_FLEET = "I'm sorry but that information is not available";

    private final Context context;
    private final TFSpeechRecognizer speechRecognizer;
    private final SpeechCloud speechApi;

    /**
     * userStore and textToSpeech are filled by the inject call in the constructor, so they are set
     * before any other method can run.
     */
    @Inject
    UserStore userStore;
    @Inject
    TextToSpeech textToSpeech;

    public SpeechModel(Context context,
                       TFSpeechRecognizer speechRecognizer,
                       SpeechCloud speechApi) {

        AppComponentProvider.getAppComponent().inject(this);

        this.context = context;
        this.speechRecognizer = speechRecognizer;
        this.speechApi = speechApi;
    }

    public void startSpeechRec(final SpeechContract.SpeechModelListener listener) {
        // Takes a copy of the options at start, so option changes made during this session do not
        // affect matching.
        final SpeechRecognition speechRecognition = new SpeechRecognition(this.getSpeechOptions());

        // Text-to-speech is initialised for each session before listening starts, because every
        // result path below speaks through it.
        textToSpeech.init();

        speechRecognizer.start(new TFSpeechRecognizer.SpeechListener() {
            @Override
            public void onVolumeChanged(float volume) {
                listener.onVolumeChanged(volume);
            }

            @Override
            public void onResult(List<String> results) {

                // A null list and an empty list are both treated as "not understood".
                if (results == null || results.isEmpty()) {
                    speakErrorAnswer(listener, NO_RESULTS_DID_NOT_UNDERSTAND);
                    return;
                }

                try {
                    // Only the first transcript is matched and any alternatives are ignored.
                    final String question = results.get(0);
                    // Throws SpeechRecognitionException when no option has all of its keys in the
                    // question, which leads to the catch below.
                    final SpeechOptions options = speechRecognition.submit(question);

                    listener.speakAction(options.getFetchPhrase(), options.getSample());

                    // The fetch only starts from the completion callback, so the fetch phrase
                    // finishes speaking first.
                    textToSpeech.say(options.getFetchPhrase(), () -> {

                        listener.startSearching();

                        // fetchResult returns an empty list when the operation throws, so a failed
                        // fetch and an empty answer both reach onError with the "not available"
                        // message. That error goes to listener.onError only and is not spoken.
                        Observable.create(subscriber -> {

                            final SpeechOp.Response result = fetchResult(options);

                            if(result.data.isEmpty()) {
                                subscriber.onError(new Exception(NO_RESULTS_FEATURE_NOT_ENABLED_FOR_FLEET));
                            } else {
                                // The success analytics event is only sent when data came back.
                                sendAnalyticsEvent(userStore.getCurrentFleetId(), null,
                                        "Success", options.getAction());
                                subscriber.onNext(result.data);
                            }

                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    // The Observable is untyped, so the emitted list is cast back
                                    // here.
                                    final List<String> answers = (List<String>) o;
                                    listener.onResults(answers);
                                    // speakAnswer removes items as it goes, so it works on a copy
                                    // and the list already given to onResults stays intact.
                                    speakAnswer(new ArrayList<>(answers), listener);
                                }, throwable -> listener.onError(throwable.getMessage()));
                    });
                } catch (SpeechRecognitionException e) {
                    e.printStackTrace();
                    speakErrorAnswer(listener, NO_RESULTS_FEATURE_NOT_ENABLED_FOR_FLEET);
                }
            }

            @Override
            public void onError() {
                speakErrorAnswer(listener, NO_RESULTS_DID_NOT_UNDERSTAND);
            }
        });
    }

    /**
     * setError is called at once, but onError waits until the message has finished speaking.
     */
    private void speakErrorAnswer(final SpeechContract.SpeechModelListener listener, String answer) {
        listener.setError(answer);
        textToSpeech.say(answer, () -> listener.onError(answer));
    }

    /**
     * Speaks answers one at a time: it removes the head, speaks it, waits 800 ms, then recurses on
     * the rest, and calls done() when the list is empty. For ["a","b"], it speaks a, waits, speaks
     * b, waits another 800 ms, then calls done(). The no-argument Handler binds to the Looper of
     * the thread that runs the say callback.
     */
    private void speakAnswer(final List<String> answers, final SpeechContract.SpeechModelListener listener) {
        if (!answers.isEmpty())  {
            final String answer = answers.remove(0);
            listener.speakAnswer(answer);
            textToSpeech.say(answer, () -> {
                new Handler().postDelayed(() -> speakAnswer(answers, listener), 800);
            });
        } else {
            listener.done();
        }
    }

    /**
     * The SpeechOp is given a supplier that fetches the option's action plus an analytics event
     * for it. A JustThrowable becomes an empty response, which the caller treats as "not
     * available".
     */
    private SpeechOp.Response fetchResult(SpeechOptions speechOptions) {
        try {
            return new SpeechOp(context, () -> speechApi.fetch(speechOptions.getAction()),
                    actionEvent(speechOptions.getAction())).doWork();
        } catch (JustThrowable justThrowable) {
            justThrowable.printStackTrace();
            return new SpeechOp.Response(null, new ArrayList<>());
        }
    }

    private BaseEvent actionEvent(String action) {
        // Records the current fleet, a null invocation source and "Success" for the action.
        return new EventSpeech(userStore.getCurrentFleetId(), null, "Success", action);
    }

    public void destroy() {
        speechRecognizer.stop();
        textToSpeech.destroy();
    }

    /**
     * Returns one sample per option in the option order, keeping any duplicates.
     */
    public List<String> getSpeechQuestions() {
        final List<String> questions = new ArrayList<>();
        for (SpeechOptions option : getSpeechOptions()) {
            questions.add(option.getSample());
        }

        return questions;
    }

    private List<SpeechOptions> getSpeechOptions() {
        // The options are read from the stored recipient on every call, so they are never cached
        // here.
        return userStore.getRecipient().getSpeechOptions();
    }

    /**
     * A null argument is stored in the map as a null value rather than left out.
     */
    private void sendAnalyticsEvent(String fleetId, String invocationSource, String operation, String action) {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.SPEECH_SUCCESS);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);
        params.put("invocationSource", invocationSource);
        params.put("operation", operation);
        params.put("action", action);

        // Sends through the application instance rather than the context passed to the
        // constructor.
        Analytics analytics = Analytics.getInstance(TransFloApp.instance);
        analytics.sendEvent(eventCode, params);
    }
}
