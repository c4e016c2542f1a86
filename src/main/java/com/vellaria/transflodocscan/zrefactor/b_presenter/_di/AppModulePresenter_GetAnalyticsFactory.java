/*
 * Wraps AppModulePresenter.getAnalytics as a Dagger Factory, so the graph can ask for Analytics on
 * demand. get() and the static proxyGetAnalytics both call that module method and throw through
 * Preconditions.checkNotNull, with a fixed message, if it returns null. The static create builds a
 * factory around the given module.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModulePresenter_GetAnalyticsFactory
        implements Factory<Analytics> {
    private final AppModulePresenter module;

    public AppModulePresenter_GetAnalyticsFactory(
            AppModulePresenter module
    ) {
        this.module = module;
    }

    @Override
    public Analytics get() {
        return Preconditions.checkNotNull(
                module.getAnalytics(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static AppModulePresenter_GetAnalyticsFactory create(
            AppModulePresenter module
    ) {
        return new AppModulePresenter_GetAnalyticsFactory(module);
    }

    public static Analytics proxyGetAnalytics(
            AppModulePresenter instance
    ) {
        return Preconditions.checkNotNull(
                instance.getAnalytics(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
