/*
 * Fills the MessageDispatcher field of a MessagesRoomsFragment from a Provider. injectMembers asks
 * the provider for an instance on each call and writes it straight into the field through
 * injectMessageDispatcher. The field is package-visible, so this class must sit in the fragment's
 * package.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesRoomsFragment_MembersInjector implements MembersInjector<MessagesRoomsFragment> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public MessagesRoomsFragment_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<MessagesRoomsFragment> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new MessagesRoomsFragment_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(MessagesRoomsFragment instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(MessagesRoomsFragment instance,
      MessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }
}
