/*
 * Hands out the loads repository through the repo module's provideLoadsRepo method, refusing a
 * null result with an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;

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
public final class RepoModule_ProvideLoadsRepoFactory implements Factory<LoadsRepo> {
    // Module that builds each repository returned; fixed at construction.
    private final RepoModule module;

    public RepoModule_ProvideLoadsRepoFactory(RepoModule module) {
        this.module = module;
    }

    @Override
    public LoadsRepo get() {
        // Each get reaches the module anew, with no caching in this class; null throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideLoadsRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepoModule_ProvideLoadsRepoFactory create(RepoModule module) {
        return new RepoModule_ProvideLoadsRepoFactory(module);
    }

    // Same null-checked call for a caller that holds only the module.
    public static LoadsRepo proxyProvideLoadsRepo(RepoModule instance) {
        return Preconditions.checkNotNull(instance.provideLoadsRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
