/*
 * Supplies the DOT cloud helper by taking a Context from its provider and passing it to the API
 * module's provideDOTCouldHelper method. A null result is rejected with an exception. The static
 * proxy does the same with a Context and module supplied directly by the caller.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTCloudHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the ApiModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiModule_ProvideDOTCouldHelperFactory implements Factory<DOTCloudHelper> {
    private final ApiModule module;

    // Context is looked up lazily: the provider is asked on every get call rather than once at
    // construction.
    private final Provider<Context> contextProvider;

    public ApiModule_ProvideDOTCouldHelperFactory(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DOTCloudHelper get() {
        // The Context is fetched first and then handed to the module; if the module returns null,
        // checkNotNull throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideDOTCouldHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideDOTCouldHelperFactory create(ApiModule module,
                                                                Provider<Context> contextProvider) {
        return new ApiModule_ProvideDOTCouldHelperFactory(module, contextProvider);
    }

    // Bypasses the provider; the caller must pass a Context that is ready to use.
    public static DOTCloudHelper proxyProvideDOTCouldHelper(ApiModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideDOTCouldHelper(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
