/*
 * Produces the string store by asking its provider for a Context and handing it to the app
 * module's provideStringStore method. A null store is rejected with an exception. The static proxy
 * offers the same call for a caller that already holds a Context.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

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
public final class AppModule_ProvideStringStoreFactory implements Factory<StringStore> {
    private final AppModule module;

    // Read on each get call, so the Context passed on is whatever the provider yields at that
    // time.
    private final Provider<Context> contextProvider;

    public AppModule_ProvideStringStoreFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public StringStore get() {
        // The Context is fetched before the module runs; a null StringStore makes checkNotNull
        // throw NullPointerException with this message, and no result is kept here.
        return Preconditions.checkNotNull(module.provideStringStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideStringStoreFactory create(AppModule module,
                                                             Provider<Context> contextProvider) {
        return new AppModule_ProvideStringStoreFactory(module, contextProvider);
    }

    // Needs no provider: the module and Context come straight from the caller.
    public static StringStore proxyProvideStringStore(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideStringStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
