/*
 * Dagger members injector that fills ALKService's package-private messageDispatcher field.
 * injectMembers asks the provider for a value on each call and hands it to the static setter,
 * which the component can also call directly. create is a plain factory around the constructor.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ALKService_MembersInjector implements MembersInjector<ALKService> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public ALKService_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<ALKService> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new ALKService_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(ALKService instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(ALKService instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
