/*
 * Builds the Env object by fetching a Context from its provider and passing it to the app module's
 * provideEnv method. It refuses a null result, so consumers of Env always receive a real instance
 * or see the failure here.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.framework.Env;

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
public final class AppModule_ProvideEnvFactory implements Factory<Env> {
    private final AppModule module;

    // Queried on each get call, so the Context comes from whatever the provider returns at that
    // moment.
    private final Provider<Context> contextProvider;

    public AppModule_ProvideEnvFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Env get() {
        // The module is called afresh each time and nothing is cached here; a null Env raises
        // NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideEnv(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideEnvFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideEnvFactory(module, contextProvider);
    }

    // Direct route using a supplied module and Context instead of the stored provider.
    public static Env proxyProvideEnv(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideEnv(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
