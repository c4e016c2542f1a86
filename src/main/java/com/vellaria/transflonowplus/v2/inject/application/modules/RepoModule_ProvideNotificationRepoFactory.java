/*
 * Hands out the notification repository through the repo module's provideNotificationRepo method
 * and rejects a null result with an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;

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
public final class RepoModule_ProvideNotificationRepoFactory implements Factory<NotificationRepo> {
    // Module that creates each repository; kept for the life of this factory.
    private final RepoModule module;

    public RepoModule_ProvideNotificationRepoFactory(RepoModule module) {
        this.module = module;
    }

    @Override
    public NotificationRepo get() {
        // Runs the module method on every get, since nothing is cached here; a null return throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideNotificationRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepoModule_ProvideNotificationRepoFactory create(RepoModule module) {
        return new RepoModule_ProvideNotificationRepoFactory(module);
    }

    // Static path that runs the same call on a caller-supplied module.
    public static NotificationRepo proxyProvideNotificationRepo(RepoModule instance) {
        return Preconditions.checkNotNull(instance.provideNotificationRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
