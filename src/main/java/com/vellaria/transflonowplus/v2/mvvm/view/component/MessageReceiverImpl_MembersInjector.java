/*
 * Fills the injected field of MessageReceiverImpl. On each call, injectMembers asks the provider
 * for a MessageDispatcher and passes it to the static setter. That setter writes the
 * package-private field directly, so this type has to stay in the receiver's package.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageReceiverImpl_MembersInjector implements MembersInjector<MessageReceiverImpl> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public MessageReceiverImpl_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<MessageReceiverImpl> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new MessageReceiverImpl_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(MessageReceiverImpl instance) {
    // The provider is asked once per injection, so whether instances share one dispatcher depends
    // on how that provider is scoped.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(MessageReceiverImpl instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
