/*
 * Builds the speech model by pulling a Context from its provider and passing it to the app
 * module's provideSpeechModel method. Null results are refused with an exception. The static proxy
 * skips the provider and takes the Context directly.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;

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
public final class AppModule_ProvideSpeechModelFactory implements Factory<SpeechModel> {
    private final AppModule module;

    // Asked for a Context on every get call, not once when the factory is created.
    private final Provider<Context> contextProvider;

    public AppModule_ProvideSpeechModelFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SpeechModel get() {
        // Order per call: obtain the Context, call the module, then null-check the result; null
        // throws NullPointerException with this message, and nothing is cached here.
        return Preconditions.checkNotNull(module.provideSpeechModel(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideSpeechModelFactory create(AppModule module,
                                                             Provider<Context> contextProvider) {
        return new AppModule_ProvideSpeechModelFactory(module, contextProvider);
    }

    // The caller supplies both the module and the Context, so no provider lookup happens.
    public static SpeechModel proxyProvideSpeechModel(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideSpeechModel(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
