/*
 * Supplies a ChatModel through UserModule.provideChatModel, which takes no arguments, so the
 * factory keeps just the module. get() delegates on each call with no caching of its own. The
 * static proxy delegates to a caller-supplied instance. A null result raises NullPointerException.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideChatModelFactory implements Factory<ChatModel> {
  private final UserModule module;

  public UserModule_ProvideChatModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public ChatModel get() {
    return Preconditions.checkNotNull(
        module.provideChatModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideChatModelFactory create(UserModule module) {
    return new UserModule_ProvideChatModelFactory(module);
  }

  public static ChatModel proxyProvideChatModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideChatModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
