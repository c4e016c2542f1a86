/*
 * Wraps AppModulePresenter.getNetworkUtil as a Dagger Factory for NetworkUtil. get() delegates to
 * the stored module, and the static proxyGetNetworkUtil delegates to a module passed in. Both
 * reject a null return through Preconditions.checkNotNull with the same message, and create builds
 * a factory for a given module.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.util.NetworkUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModulePresenter_GetNetworkUtilFactory
        implements Factory<NetworkUtil> {
    private final AppModulePresenter module;

    public AppModulePresenter_GetNetworkUtilFactory(
            AppModulePresenter module
    ) {
        this.module = module;
    }

    @Override
    public NetworkUtil get() {
        return Preconditions.checkNotNull(
                module.getNetworkUtil(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static AppModulePresenter_GetNetworkUtilFactory create(
            AppModulePresenter module
    ) {
        return new AppModulePresenter_GetNetworkUtilFactory(module);
    }

    public static NetworkUtil proxyGetNetworkUtil(
            AppModulePresenter instance
    ) {
        return Preconditions.checkNotNull(
                instance.getNetworkUtil(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
