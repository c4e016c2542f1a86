/*
 * Sets the messageDispatcher field of ScanMessageHandler. injectMembers takes a fresh
 * MessageDispatcher from the provider on each call and assigns it through the static
 * injectMessageDispatcher, which can also be called directly with a dispatcher already in hand.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanMessageHandler_MembersInjector implements MembersInjector<ScanMessageHandler> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public ScanMessageHandler_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<ScanMessageHandler> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new ScanMessageHandler_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(ScanMessageHandler instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(
      ScanMessageHandler instance, MessageDispatcher messageDispatcher) {
    // The field is written directly, so it must stay visible to this package and must not be
    // private.
    instance.messageDispatcher = messageDispatcher;
  }
}
