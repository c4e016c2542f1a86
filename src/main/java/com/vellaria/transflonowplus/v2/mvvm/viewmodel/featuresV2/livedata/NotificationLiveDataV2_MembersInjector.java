/*
 * Supplies the fleetModel, notificationsModel and strings fields of NotificationLiveDataV2 for
 * Dagger. The constructor stores three Providers. injectMembers calls get once on each, in fleet,
 * notifications, strings order, and writes the results into the package-private fields. The static
 * create factory builds the same injector, and each static inject method sets one field, so fields
 * can be set individually.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationLiveDataV2_MembersInjector implements MembersInjector<NotificationLiveDataV2> {
  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<NotificationsModel> notificationsModelProvider;

  private final Provider<StringStore> stringsProvider;

  /**
   * Stores providers rather than instances, so values are resolved at injection time, not when the
   * injector is built.
   */
  public NotificationLiveDataV2_MembersInjector(Provider<FleetModel> fleetModelProvider,
      Provider<NotificationsModel> notificationsModelProvider, Provider<StringStore> stringsProvider) {
    this.fleetModelProvider = fleetModelProvider;
    this.notificationsModelProvider = notificationsModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<NotificationLiveDataV2> create(
      Provider<FleetModel> fleetModelProvider,
      Provider<NotificationsModel> notificationsModelProvider, Provider<StringStore> stringsProvider) {
    return new NotificationLiveDataV2_MembersInjector(fleetModelProvider, notificationsModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(NotificationLiveDataV2 instance) {
    injectFleetModel(instance, fleetModelProvider.get());
    injectNotificationsModel(instance, notificationsModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectFleetModel(NotificationLiveDataV2 instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectNotificationsModel(NotificationLiveDataV2 instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }

  public static void injectStrings(NotificationLiveDataV2 instance, StringStore strings) {
    instance.strings = strings;
  }
}
