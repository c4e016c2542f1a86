/*
 * Hands out the weather repository through the repo module's provideWeatherRepo method, turning a
 * null result into an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the RepoModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RepoModule_ProvideWeatherRepoFactory implements Factory<WeatherRepo> {
    // Module that builds each repository; assigned once in the constructor.
    private final RepoModule module;

    public RepoModule_ProvideWeatherRepoFactory(RepoModule module) {
        this.module = module;
    }

    @Override
    public WeatherRepo get() {
        // No instance is stored here, so each get calls the module again; null throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideWeatherRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepoModule_ProvideWeatherRepoFactory create(RepoModule module) {
        return new RepoModule_ProvideWeatherRepoFactory(module);
    }

    // Static counterpart of get for callers with only a module.
    public static WeatherRepo proxyProvideWeatherRepo(RepoModule instance) {
        return Preconditions.checkNotNull(instance.provideWeatherRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
