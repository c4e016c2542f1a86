/*
 * Fills the fragment's public messageListener field. injectMembers takes a fresh value from the
 * held Provider on each call and passes it to the static injectMessageListener, which callers can
 * also use directly with an instance they already have. create builds the injector the same way
 * the constructor does.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation;

import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationFragment_MembersInjector implements MembersInjector<ConfirmationFragment> {
  private final Provider<MessageListener> messageListenerProvider;

  public ConfirmationFragment_MembersInjector(Provider<MessageListener> messageListenerProvider) {
    this.messageListenerProvider = messageListenerProvider;
  }

  public static MembersInjector<ConfirmationFragment> create(
      Provider<MessageListener> messageListenerProvider) {
    return new ConfirmationFragment_MembersInjector(messageListenerProvider);
  }

  @Override
  public void injectMembers(ConfirmationFragment instance) {
    injectMessageListener(instance, messageListenerProvider.get());
  }

  public static void injectMessageListener(
      ConfirmationFragment instance, MessageListener messageListener) {
    instance.messageListener = messageListener;
  }
}
