/*
 * Dagger members injector that assigns SpeechModel and SessionModel to the presenter's
 * package-private @Inject fields. injectMembers takes one instance from each provider and assigns
 * it. The static inject methods set a single field directly. Writing those fields without
 * reflection requires this class to sit in the presenter's package.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechPresenterImpl_MembersInjector implements MembersInjector<SpeechPresenterImpl> {
    private final Provider<SpeechModel> speechModelProvider;

    private final Provider<SessionModel> sessionModelProvider;

    public SpeechPresenterImpl_MembersInjector(
            Provider<SpeechModel> speechModelProvider,
            Provider<SessionModel> sessionModelProvider) {
        this.speechModelProvider = speechModelProvider;
        this.sessionModelProvider = sessionModelProvider;
    }

    public static MembersInjector<SpeechPresenterImpl> create(
            Provider<SpeechModel> speechModelProvider,
            Provider<SessionModel> sessionModelProvider) {
        return new SpeechPresenterImpl_MembersInjector(speechModelProvider, sessionModelProvider);
    }

    @Override
    public void injectMembers(SpeechPresenterImpl instance) {
        // get() is called on every injection, so whether presenters share model instances depends
        // on how the providers are scoped.
        injectSpeechModel(instance, speechModelProvider.get());
        injectSessionModel(instance, sessionModelProvider.get());
    }

    public static void injectSpeechModel(SpeechPresenterImpl instance, SpeechModel speechModel) {
        instance.speechModel = speechModel;
    }

    public static void injectSessionModel(SpeechPresenterImpl instance, SessionModel sessionModel) {
        instance.sessionModel = sessionModel;
    }
}
