/*
 * Defines the contract between the speech screen, its presenter and the speech model: the view
 * calls the presenter drives, a view that ignores every call, the presenter's entry points, and
 * the callbacks the model reports recognition events through. SpeechPresenterImpl passes an
 * anonymous SpeechModelListener to the model and turns each callback into view calls.
 * NullSpeechView lets the presenter keep calling view methods after destroy without touching a
 * real screen.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

import java.util.List;

public interface SpeechContract {

    interface SpeechView extends MVPView {
        void showNextAnswer();
        void setQuestions(List<String> questions);
        void setStandBy();
        void setListening();
        void setTalking(String questionText);
        void setAction(String action);
        void setAnswers(List<String> answers);
        /**
         * Receives the value from the model's onVolumeChanged callback unchanged.
         */
        void onVolumeChange(float db);
        void recover();
    }

    /**
     * Every method is empty, so model callbacks that arrive after the presenter attaches this view
     * have no visible effect.
     */
    class NullSpeechView extends MVPView.NullView implements SpeechView {
        @Override
        public void showNextAnswer() {
            /* no-op */
        }

        @Override
        public void setQuestions(List<String> questions) {
            /* no-op */
        }

        @Override
        public void setStandBy() {
            /* no-op */
        }

        @Override
        public void setListening() {
            /* no-op */
        }

        @Override
        public void setTalking(String questionText) {
            /* no-op */
        }

        @Override
        public void setAction(String action) {
            /* no-op */
        }

        @Override
        public void setAnswers(List<String> answers) {
            /* no-op */
        }

        @Override
        public void onVolumeChange(float db) {
            /* no-op */
        }

        @Override
        public void recover() {
            /* no-op */
        }
    }

    interface SpeechPresenter extends MVPPresenter<SpeechView> {
        void load();
        void destroy();
        void onMicPressed();

    }

    /**
     * Callbacks the speech model invokes during one recognition session.
     */
    interface SpeechModelListener {
        void onVolumeChanged(float volume);

        /**
         * The presenter shows this text as the spoken prompt through setTalking, while onError
         * only asks the view to recover.
         */
        void setError(String s);

        void speakAction(String action, String question);

        void speakAnswer(String answer);

        void startSearching();

        void onResults(List<String> data);

        void done();

        void onError(String message);
    }
}
