/*
 * Dagger member injector for DrivewyzeServiceManager. injectMembers takes one MessageDispatcher
 * from the provider and writes it straight into the package-visible messageDispatcher field; that
 * field must not be private for this direct write to compile. The static injectMessageDispatcher
 * makes the same write for a given instance.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivewyzeServiceManager_MembersInjector implements MembersInjector<DrivewyzeServiceManager> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public DrivewyzeServiceManager_MembersInjector(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<DrivewyzeServiceManager> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new DrivewyzeServiceManager_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(DrivewyzeServiceManager instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(DrivewyzeServiceManager instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
