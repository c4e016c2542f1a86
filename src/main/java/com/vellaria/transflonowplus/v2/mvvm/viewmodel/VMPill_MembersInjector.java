/*
 * Dagger member injector for VMPill: it keeps providers for a SessionModel and a
 * NotificationsModel and, in injectMembers, pulls one value from each and assigns them to the view
 * model's sessionModel and notificationModel fields.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMPill_MembersInjector implements MembersInjector<VMPill> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<NotificationsModel> notificationModelProvider;

  public VMPill_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<NotificationsModel> notificationModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.notificationModelProvider = notificationModelProvider;
  }

  public static MembersInjector<VMPill> create(Provider<SessionModel> sessionModelProvider,
      Provider<NotificationsModel> notificationModelProvider) {
    return new VMPill_MembersInjector(sessionModelProvider, notificationModelProvider);
  }

  @Override
  public void injectMembers(VMPill instance) {
    // The session model is set before the notification model; each provider is queried once per
    // injectMembers call.
    injectSessionModel(instance, sessionModelProvider.get());
    injectNotificationModel(instance, notificationModelProvider.get());
  }

  public static void injectSessionModel(VMPill instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  /**
   * Static setter usable without a provider, e.g. to assign a specific NotificationsModel.
   */
  public static void injectNotificationModel(VMPill instance,
      NotificationsModel notificationModel) {
    instance.notificationModel = notificationModel;
  }
}
