/*
 * Creates the text-to-speech object by taking a Context from its provider and passing it to the
 * app module's provideTextToSpeech method. A null result is turned into an exception. The static
 * proxy does the same with a Context given by the caller.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the AppModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppModule_ProvideTextToSpeechFactory implements Factory<TextToSpeech> {
    private final AppModule module;

    // Consulted on every get call rather than captured once at construction.
    private final Provider<Context> contextProvider;

    public AppModule_ProvideTextToSpeechFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TextToSpeech get() {
        // Each call fetches a Context, invokes the module and checks the result; null throws
        // NullPointerException with this message, and no instance is cached.
        return Preconditions.checkNotNull(module.provideTextToSpeech(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideTextToSpeechFactory create(AppModule module,
                                                              Provider<Context> contextProvider) {
        return new AppModule_ProvideTextToSpeechFactory(module, contextProvider);
    }

    // Uses the supplied module and Context directly, skipping the provider.
    public static TextToSpeech proxyProvideTextToSpeech(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideTextToSpeech(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
