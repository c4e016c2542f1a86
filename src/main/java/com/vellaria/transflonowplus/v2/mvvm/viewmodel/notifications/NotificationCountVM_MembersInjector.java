/*
 * Fills the notificationModel field of NotificationCountVM from a Provider. Each injectMembers
 * call takes one value from the provider and passes it to the static helper, which can also set
 * the field alone.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationCountVM_MembersInjector implements MembersInjector<NotificationCountVM> {
  private final Provider<NotificationsModel> notificationModelProvider;

  public NotificationCountVM_MembersInjector(
      Provider<NotificationsModel> notificationModelProvider) {
    this.notificationModelProvider = notificationModelProvider;
  }

  public static MembersInjector<NotificationCountVM> create(
      Provider<NotificationsModel> notificationModelProvider) {
    return new NotificationCountVM_MembersInjector(notificationModelProvider);
  }

  @Override
  public void injectMembers(NotificationCountVM instance) {
    injectNotificationModel(instance, notificationModelProvider.get());
  }

  public static void injectNotificationModel(NotificationCountVM instance,
      NotificationsModel notificationModel) {
    // This writes the field directly, so the field in NotificationCountVM must stay visible to
    // this package.
    instance.notificationModel = notificationModel;
  }
}
