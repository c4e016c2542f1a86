/*
 * Fills the injected fields of a DrivewyzeModel from four providers. The message receiver, message
 * dispatcher and string store come from the base model and are set through
 * BaseModel_MembersInjector; the user store is set here. create and the constructor only hold the
 * providers. Nothing is read from them until injectMembers runs, which calls get on each provider
 * once per call, in the order shown.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.drivewyze;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivewyzeModel_MembersInjector implements MembersInjector<DrivewyzeModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<UserStore> userStoreProvider;

  public DrivewyzeModel_MembersInjector(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider,
      Provider<UserStore> userStoreProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.userStoreProvider = userStoreProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DrivewyzeModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider,
      Provider<UserStore> userStoreProvider) {
    return new DrivewyzeModel_MembersInjector(
        messageReceiverProvider, messageDispatcherProvider, stringStoreProvider,
        userStoreProvider);
  }

  @Override
  public void injectMembers(DrivewyzeModel instance) {
    // Each get happens per injection, so injecting two models asks each provider twice.
    BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Assigns the field directly, so userStore must be visible from this package. Because it is
   * static, a store can be set without a provider.
   */
  public static void injectUserStore(DrivewyzeModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
