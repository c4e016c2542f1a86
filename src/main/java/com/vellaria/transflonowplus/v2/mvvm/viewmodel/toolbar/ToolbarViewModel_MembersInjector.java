/*
 * Dagger members injector that fills the two package-visible model fields of a ToolbarViewModel
 * after it has been built. injectMembers takes one value from each Provider and passes it to the
 * matching static setter. The notifications model is assigned before the chat model. The static
 * setters can also be called on their own to assign a single field without going through the
 * providers.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar;

import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarViewModel_MembersInjector implements MembersInjector<ToolbarViewModel> {
  private final Provider<NotificationsModel> notificationsModelProvider;

  private final Provider<ChatModel> chatModelProvider;

  public ToolbarViewModel_MembersInjector(Provider<NotificationsModel> notificationsModelProvider,
      Provider<ChatModel> chatModelProvider) {
    this.notificationsModelProvider = notificationsModelProvider;
    this.chatModelProvider = chatModelProvider;
  }

  public static MembersInjector<ToolbarViewModel> create(
      Provider<NotificationsModel> notificationsModelProvider,
      Provider<ChatModel> chatModelProvider) {
    return new ToolbarViewModel_MembersInjector(notificationsModelProvider, chatModelProvider);
  }

  @Override
  public void injectMembers(ToolbarViewModel instance) {
    injectNotificationsModel(instance, notificationsModelProvider.get());
    injectChatModel(instance, chatModelProvider.get());
  }

  public static void injectNotificationsModel(ToolbarViewModel instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }

  public static void injectChatModel(ToolbarViewModel instance, ChatModel chatModel) {
    instance.chatModel = chatModel;
  }
}
