/*
 * Hands out the fleet repository through the repo module's providesFleetRepo method and throws if
 * that method returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;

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
public final class RepoModule_ProvidesFleetRepoFactory implements Factory<FleetRepo> {
    // Module that builds each repository; set once and reused.
    private final RepoModule module;

    public RepoModule_ProvidesFleetRepoFactory(RepoModule module) {
        this.module = module;
    }

    @Override
    public FleetRepo get() {
        // Each get calls the module again, as this class caches nothing; a null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesFleetRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepoModule_ProvidesFleetRepoFactory create(RepoModule module) {
        return new RepoModule_ProvidesFleetRepoFactory(module);
    }

    // Same null-checked call, run on a module passed by the caller.
    public static FleetRepo proxyProvidesFleetRepo(RepoModule instance) {
        return Preconditions.checkNotNull(instance.providesFleetRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
