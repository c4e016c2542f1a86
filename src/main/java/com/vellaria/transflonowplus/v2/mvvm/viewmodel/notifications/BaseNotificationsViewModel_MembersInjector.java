/*
 * Fills the notificationsModel and fleetModel fields of a BaseNotificationsViewModel from
 * Providers. injectMembers passes a fresh get() value from each provider to the static helpers,
 * which write the fields directly and can also be used alone. The constructor and create take the
 * notifications provider first and the fleet provider second, so callers must pass them in that
 * order.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNotificationsViewModel_MembersInjector implements MembersInjector<BaseNotificationsViewModel> {
  private final Provider<NotificationsModel> notificationsModelProvider;

  private final Provider<FleetModel> fleetModelProvider;

  public BaseNotificationsViewModel_MembersInjector(
      Provider<NotificationsModel> notificationsModelProvider,
      Provider<FleetModel> fleetModelProvider) {
    this.notificationsModelProvider = notificationsModelProvider;
    this.fleetModelProvider = fleetModelProvider;
  }

  public static MembersInjector<BaseNotificationsViewModel> create(
      Provider<NotificationsModel> notificationsModelProvider,
      Provider<FleetModel> fleetModelProvider) {
    return new BaseNotificationsViewModel_MembersInjector(notificationsModelProvider, fleetModelProvider);
  }

  @Override
  public void injectMembers(BaseNotificationsViewModel instance) {
    // Both fields must be set before the view model's constructor subscribes to the notifications
    // model's refresh observable, which it does right after its inject call.
    injectNotificationsModel(instance, notificationsModelProvider.get());
    injectFleetModel(instance, fleetModelProvider.get());
  }

  public static void injectNotificationsModel(BaseNotificationsViewModel instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }

  public static void injectFleetModel(BaseNotificationsViewModel instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }
}
