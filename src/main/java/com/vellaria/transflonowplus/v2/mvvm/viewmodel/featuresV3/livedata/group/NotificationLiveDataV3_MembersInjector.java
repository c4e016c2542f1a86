/*
 * Implements Dagger's MembersInjector for NotificationLiveDataV3. It keeps one Provider per
 * dependency, and injectMembers pulls a value from each and writes it into the target's
 * fleetModel, notificationsModel and strings fields. The static inject methods do the same single
 * field writes without needing an injector instance.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationLiveDataV3_MembersInjector implements MembersInjector<NotificationLiveDataV3> {
  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<NotificationsModel> notificationsModelProvider;

  private final Provider<StringStore> stringsProvider;

  public NotificationLiveDataV3_MembersInjector(Provider<FleetModel> fleetModelProvider,
      Provider<NotificationsModel> notificationsModelProvider,
      Provider<StringStore> stringsProvider) {
    this.fleetModelProvider = fleetModelProvider;
    this.notificationsModelProvider = notificationsModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<NotificationLiveDataV3> create(
      Provider<FleetModel> fleetModelProvider,
      Provider<NotificationsModel> notificationsModelProvider,
      Provider<StringStore> stringsProvider) {
    return new NotificationLiveDataV3_MembersInjector(fleetModelProvider, notificationsModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(NotificationLiveDataV3 instance) {
    // Each get() call runs once for every instance injected, so whether instances are shared
    // depends on how the providers are scoped. The three writes are independent of each other, so
    // their order carries no meaning.
    injectFleetModel(instance, fleetModelProvider.get());
    injectNotificationsModel(instance, notificationsModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, and replaces any earlier value.
   */
  public static void injectFleetModel(NotificationLiveDataV3 instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectNotificationsModel(NotificationLiveDataV3 instance,
      NotificationsModel notificationsModel) {
    instance.notificationsModel = notificationsModel;
  }

  public static void injectStrings(NotificationLiveDataV3 instance, StringStore strings) {
    instance.strings = strings;
  }
}
