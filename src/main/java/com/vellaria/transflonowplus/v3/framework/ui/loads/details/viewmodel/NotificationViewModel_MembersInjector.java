/*
 * Assigns the `notificationsModel` field of `NotificationViewModel` from a single `Provider`.
 * `injectMembers` fetches one instance from the provider per call and hands it to a static setter
 * that writes the field directly, so the field must be visible within this package.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationViewModel_MembersInjector implements MembersInjector<NotificationViewModel> {
  private final Provider<NotificationsModel> notificationsModelProvider;

  public NotificationViewModel_MembersInjector(
      Provider<NotificationsModel> notificationsModelProvider) {
    this.notificationsModelProvider = notificationsModelProvider;
  }

  /**
   * Factory that only wraps the provider in a new injector.
   */
  public static MembersInjector<NotificationViewModel> create(
      Provider<NotificationsModel> notificationsModelProvider) {
    return new NotificationViewModel_MembersInjector(notificationsModelProvider);
  }

  @Override
  public void injectMembers(NotificationViewModel instance) {
    injectNotificationsModel(instance, notificationsModelProvider.get());
  }

  public static void injectNotificationsModel(NotificationViewModel instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }
}
