/*
 * Supplies the chat message API to the dependency graph by calling the API module's
 * provideChatMessageApi method and turning a null result into an exception instead of handing null
 * to consumers.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the ApiModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiModule_ProvideChatMessageApiFactory implements Factory<ChatMessagesApi> {
    // Module instance whose method builds each API object; fixed at construction and reused by
    // every get call.
    private final ApiModule module;

    public ApiModule_ProvideChatMessageApiFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public ChatMessagesApi get() {
        // Calls the module again on every get, so this class holds no cached instance; a null
        // return throws NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideChatMessageApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideChatMessageApiFactory create(ApiModule module) {
        return new ApiModule_ProvideChatMessageApiFactory(module);
    }

    // Same lookup as get, but against a module passed by the caller, with no factory object
    // needed.
    public static ChatMessagesApi proxyProvideChatMessageApi(ApiModule instance) {
        return Preconditions.checkNotNull(instance.provideChatMessageApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
