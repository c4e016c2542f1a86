package com.vellaria.transflonowplus.ui.widgets.actionbar;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomActionBar_MembersInjector implements MembersInjector<CustomActionBar> {
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  public CustomActionBar_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  public static MembersInjector<CustomActionBar> create(
      Provider<MessageDispatcher> messageDispatcherProvider) {
    return new CustomActionBar_MembersInjector(messageDispatcherProvider);
  }

  @Override
  public void injectMembers(CustomActionBar instance) {
    // Fetches a fresh value from the provider on every injection.
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
  }

  public static void injectMessageDispatcher(CustomActionBar instance,
      MessageDispatcher messageDispatcher) {
    // Direct field assignment; this only compiles because the field is not private.
    instance.messageDispatcher = messageDispatcher;
  }
}
