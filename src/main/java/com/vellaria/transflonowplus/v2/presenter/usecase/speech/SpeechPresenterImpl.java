/*
 * Drives the speech screen: load pushes the question list to the view and starts listening at
 * once, and each mic press starts another session. Each session clears the stored answers, puts
 * the view into listening mode and gives the model a listener that turns recognition events into
 * view changes. Results replace the stored answers, are shown, and send an analytics event tagged
 * with the current fleet id. destroy swaps in a null view before stopping the model, so late
 * callbacks do nothing.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpeechPresenterImpl extends MVPBasePresenter<SpeechContract.SpeechView> implements SpeechContract.SpeechPresenter {

    @Inject
    SpeechModel speechModel;

    @Inject
    SessionModel sessionModel;

    /**
     * Answers from the latest onResults. They are cleared at the start of each listening session,
     * and speakAnswer uses them to decide whether to advance.
     */
    private final List<String> answers;

    public SpeechPresenterImpl(SpeechContract.SpeechView view) {
        super(view);

        /* IoC */
        AppComponentProvider.getAppComponent().inject(this);

        /* Temporal Variables */
        answers = new ArrayList<>();
    }

    @Override
    public void load() {
        /* Load Questions */
        getView().setQuestions(speechModel.getSpeechQuestions());

        /* Auto Start Listening */
        setListening();
    }
    @Override
    public void onMicPressed(){
        setListening();
    }

    @Override
    public void destroy() {
        /* Freeze */
        attach(new SpeechContract.NullSpeechView());

        /* Stop SpeechRec */
        speechModel.destroy();
    }

    private void startSpeechRec() {
        /* Start SpeechRec */
        speechModel.startSpeechRec(new SpeechContract.SpeechModelListener() {
            @Override
            public void onVolumeChanged(float volume) {
                getView().onVolumeChange(volume);
            }

            @Override
            public void setError(String s) {
                getView().setTalking(s);
            }

            @Override
            public void speakAction(String action, String question) {
                getView().setTalking(question);
                getView().setAction(action);
            }

            @Override
            public void speakAnswer(String answer) {
                /* Show Answer */
                if (answers.indexOf(answer) > 0) {
                    getView().showNextAnswer();
                }
            }

            @Override
            public void startSearching() {
                getView().setInProgress(true);
            }

            @Override
            public void onResults(List<String> data) {
                getView().setInProgress(false);
                // The list is replaced, not appended to, so speakAnswer compares only against this
                // result set.
                answers.clear();
                answers.addAll(data);
                getView().setAnswers(data);
                sendAnalyticsEvent(sessionModel.getCurrentFleetId());
            }

            @Override
            public void done() {
                getView().setStandBy();
            }

            @Override
            public void onError(String message) {
                getView().recover();
            }
        });
    }

    private void setListening() {
        /* Reset */
        answers.clear();
        /* Start */
        getView().setListening();
        /* Start */
        startSpeechRec();
    }

    private void sendAnalyticsEvent(String fleetId) {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.SPEECH_SUCCESS);

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);

        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }

    /**
     * Left empty, so the activity's onDestroy call changes nothing here; only destroy swaps the
     * view and stops recognition.
     */
    @Override
    public void detach() {
        /* Do Nothing */
    }
}
