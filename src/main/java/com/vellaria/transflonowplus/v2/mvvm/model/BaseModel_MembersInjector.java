/*
 * Fills the three injectable fields of a BaseModel from providers. The constructor and create only
 * store the providers. injectMembers asks each provider for an instance at call time, in the order
 * receiver, dispatcher, string store, and assigns each one through a static setter. These setters
 * can also be called on their own. They write the package-private and protected fields directly,
 * which works only because this class is in the same package as BaseModel.
 */
package com.vellaria.transflonowplus.v2.mvvm.model;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseModel_MembersInjector implements MembersInjector<BaseModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  public BaseModel_MembersInjector(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  public static MembersInjector<BaseModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider) {
    return new BaseModel_MembersInjector(
        messageReceiverProvider, messageDispatcherProvider, stringStoreProvider);
  }

  @Override
  public void injectMembers(BaseModel instance) {
    // get is called again on each injection, so whether two models share an instance depends on
    // how each provider is scoped.
    injectMessageReceiver(instance, messageReceiverProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectStringStore(instance, stringStoreProvider.get());
  }

  public static void injectMessageReceiver(BaseModel instance, MessageReceiver messageReceiver) {
    instance.messageReceiver = messageReceiver;
  }

  public static void injectMessageDispatcher(
      BaseModel instance, MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  public static void injectStringStore(BaseModel instance, StringStore stringStore) {
    instance.stringStore = stringStore;
  }
}
