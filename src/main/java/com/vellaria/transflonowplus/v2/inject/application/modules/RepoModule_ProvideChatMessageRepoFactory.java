/*
 * Hands out the chat message repository by calling the repo module's provideChatMessageRepo
 * method, with no inputs, and failing with an exception if it returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepo;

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
public final class RepoModule_ProvideChatMessageRepoFactory implements Factory<ChatMessageRepo> {
    // Module that creates each repository; set once and never replaced.
    private final RepoModule module;

    public RepoModule_ProvideChatMessageRepoFactory(RepoModule module) {
        this.module = module;
    }

    @Override
    public ChatMessageRepo get() {
        // The module is called on every get, since nothing is cached here; a null repository
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideChatMessageRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepoModule_ProvideChatMessageRepoFactory create(RepoModule module) {
        return new RepoModule_ProvideChatMessageRepoFactory(module);
    }

    // Static route that runs the same null-checked call on a supplied module.
    public static ChatMessageRepo proxyProvideChatMessageRepo(RepoModule instance) {
        return Preconditions.checkNotNull(instance.provideChatMessageRepo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
