package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import android.content.Context;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import javax.inject.Inject;

/**
 * What the bottom navigation needs to decide whether its voice button works.
 */
public class BottomNavVM extends ViewModel {

    @Inject
    SessionModel sessionModel;

    public BottomNavVM() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    /**
     * True when the active fleet has speech enabled.
     */
    public boolean hasVoice() {
        return sessionModel.hasVoice();
    }

    public boolean hasDeviceSpeechRecognition(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }
}
