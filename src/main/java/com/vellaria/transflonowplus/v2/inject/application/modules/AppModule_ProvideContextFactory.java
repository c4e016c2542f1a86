/*
 * Wraps AppModule.provideContext for Dagger: both get and the static proxy call the module and
 * refuse a null result.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the AppModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, because the provider isn't marked @Nullable.
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    // create builds a factory around one module instance; proxyProvideContext below calls the
    // module directly without a factory.
    public static AppModule_ProvideContextFactory create(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }

    public static Context proxyProvideContext(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
