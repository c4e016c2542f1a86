/*
 * Dagger members injector that fills FeatureV2VM's fleetModel and strings fields from providers.
 * It assigns the package-private fields directly.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureV2VM_MembersInjector implements MembersInjector<FeatureV2VM> {
  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<StringStore> stringsProvider;

  public FeatureV2VM_MembersInjector(Provider<FleetModel> fleetModelProvider,
      Provider<StringStore> stringsProvider) {
    this.fleetModelProvider = fleetModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<FeatureV2VM> create(Provider<FleetModel> fleetModelProvider,
      Provider<StringStore> stringsProvider) {
    return new FeatureV2VM_MembersInjector(fleetModelProvider, stringsProvider);
  }

  @Override
  public void injectMembers(FeatureV2VM instance) {
    // Calls get on each provider once per injection, fleetModel first and then strings.
    injectFleetModel(instance, fleetModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  /**
   * The static setters can also be called on their own to fill a single field.
   */
  public static void injectFleetModel(FeatureV2VM instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectStrings(FeatureV2VM instance, StringStore strings) {
    instance.strings = strings;
  }
}
