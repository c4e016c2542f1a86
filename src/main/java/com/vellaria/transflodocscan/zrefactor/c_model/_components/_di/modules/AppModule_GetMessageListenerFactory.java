/*
 * Supplies the MessageListener held by AppModule to Dagger, through get() on a stored module or
 * the static proxy on a given one, both rejecting null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetMessageListenerFactory implements Factory<MessageListener> {
  private final AppModule module;

  public AppModule_GetMessageListenerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MessageListener get() {
    // AppModule.getMessageListener() returns its constructor argument, so each call yields that
    // one listener; if it was null, checkNotNull throws NullPointerException with the message
    // below rather than injecting null.
    return Preconditions.checkNotNull(module.getMessageListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetMessageListenerFactory create(AppModule module) {
    return new AppModule_GetMessageListenerFactory(module);
  }

  /**
   * Static twin of get(), for code that already has the AppModule and needs no factory object.
   */
  public static MessageListener proxyGetMessageListener(AppModule instance) {
    return Preconditions.checkNotNull(instance.getMessageListener(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
