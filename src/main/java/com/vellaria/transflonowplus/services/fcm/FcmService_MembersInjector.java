/*
 * Supplies FcmService's messageDispatcher for Dagger. injectMembers takes a MessageDispatcher from
 * the provider on each call and writes it into the service through injectMessageDispatcher, and
 * create wraps a given provider in a new injector.
 */
package com.vellaria.transflonowplus.services.fcm;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmService_MembersInjector implements MembersInjector<FcmService> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public FcmService_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<FcmService> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new FcmService_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(FcmService instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(FcmService instance,
      MessageDispatcher messageDispatcher) {
    // A direct field write, which works only because messageDispatcher is non-private and in the
    // same package.
    instance.messageDispatcher = messageDispatcher;
  }
}
