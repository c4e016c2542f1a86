/*
 * Sets the MessageDispatcher field of a LegacyTrackingService, for Dagger's MembersInjector
 * contract. injectMembers pulls a fresh value from the Provider on each call and hands it to the
 * static setter, which writes the package-private field.
 */
package com.vellaria.transflonowplus.services.location;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegacyTrackingService_MembersInjector implements MembersInjector<LegacyTrackingService> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public LegacyTrackingService_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<LegacyTrackingService> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new LegacyTrackingService_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(LegacyTrackingService instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(LegacyTrackingService instance,
      MessageDispatcher messageDispatcher) {
    // The field is written directly, so it must stay non-private and in this package.
    instance.messageDispatcher = messageDispatcher;
  }
}
