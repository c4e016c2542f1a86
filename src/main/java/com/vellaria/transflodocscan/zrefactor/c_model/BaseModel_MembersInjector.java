/*
 * Copies an Analytics instance into the package-private analytics field of a BaseModel.
 * injectMembers pulls a new value from the stored Provider on every call. The static
 * injectAnalytics sets a given value directly, and DaggerAppComponent calls it for each model.
 */
package com.vellaria.transflodocscan.zrefactor.c_model;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all") public final class BaseModel_MembersInjector
        implements MembersInjector<BaseModel> {
    private final Provider<Analytics> analyticsProvider;

    public BaseModel_MembersInjector(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<BaseModel> create(Provider<Analytics> analyticsProvider) {
        return new BaseModel_MembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(BaseModel instance) {
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectAnalytics(BaseModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
