/*
 * Sets SpeechModel's userStore and textToSpeech fields from two providers, as Dagger's
 * MembersInjector interface defines. injectMembers asks each provider once per call, user store
 * first, then text-to-speech. The static inject methods let a caller set a single field directly.
 * The target fields are package-private, so this class must stay in SpeechModel's package.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechModel_MembersInjector implements MembersInjector<SpeechModel> {
    private final Provider<UserStore> userStoreProvider;

    private final Provider<TextToSpeech> textToSpeechProvider;

    public SpeechModel_MembersInjector(
            Provider<UserStore> userStoreProvider, Provider<TextToSpeech> textToSpeechProvider) {
        this.userStoreProvider = userStoreProvider;
        this.textToSpeechProvider = textToSpeechProvider;
    }

    public static MembersInjector<SpeechModel> create(
            Provider<UserStore> userStoreProvider, Provider<TextToSpeech> textToSpeechProvider) {
        return new SpeechModel_MembersInjector(userStoreProvider, textToSpeechProvider);
    }

    @Override
    public void injectMembers(SpeechModel instance) {
        // Each call asks the provider anew, so whether instances are shared depends on the
        // provider's scope.
        injectUserStore(instance, userStoreProvider.get());
        injectTextToSpeech(instance, textToSpeechProvider.get());
    }

    public static void injectUserStore(
            SpeechModel instance, UserStore userStore) {
        instance.userStore = userStore;
    }

    public static void injectTextToSpeech(
            SpeechModel instance, TextToSpeech textToSpeech) {
        instance.textToSpeech = textToSpeech;
    }
}
