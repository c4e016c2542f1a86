/*
 * Fills a NotificationsModel's injected fields from Dagger providers. It holds four providers:
 * three go to the fields NotificationsModel inherits from BaseModel, and one goes to its
 * notification repository. injectMembers asks each provider for a value on every call and sets the
 * base-class fields before notificationRepo.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.notification;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsModel_MembersInjector implements MembersInjector<NotificationsModel> {
  private final Provider<MessageReceiver> messageReceiverProvider;

  private final Provider<MessageDispatcher> messageDispatcherProvider;

  private final Provider<StringStore> stringStoreProvider;

  private final Provider<NotificationRepo> notificationRepoProvider;

  public NotificationsModel_MembersInjector(Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<NotificationRepo> notificationRepoProvider) {
    this.messageReceiverProvider = messageReceiverProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stringStoreProvider = stringStoreProvider;
    this.notificationRepoProvider = notificationRepoProvider;
  }

  /**
   * Static factory that gives the same result as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<NotificationsModel> create(
      Provider<MessageReceiver> messageReceiverProvider,
      Provider<MessageDispatcher> messageDispatcherProvider,
      Provider<StringStore> stringStoreProvider, Provider<NotificationRepo> notificationRepoProvider) {
    return new NotificationsModel_MembersInjector(messageReceiverProvider, messageDispatcherProvider, stringStoreProvider, notificationRepoProvider);
  }

  /**
   * Each call asks every provider for a new value. The three inherited fields are set through
   * BaseModel_MembersInjector, and notificationRepo is set last.
   */
  @Override public void injectMembers(NotificationsModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
    injectNotificationRepo(instance, notificationRepoProvider.get());
  }

  /**
   * Writes the field directly, so NotificationsModel.notificationRepo must stay visible within
   * this package.
   */
  public static void injectNotificationRepo(NotificationsModel instance,
      NotificationRepo notificationRepo) {
    instance.notificationRepo = notificationRepo;
  }
}
