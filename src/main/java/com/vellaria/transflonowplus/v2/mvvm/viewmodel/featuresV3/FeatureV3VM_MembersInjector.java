/*
 * Fills FeatureV3VM's injected fields by direct assignment. injectMembers takes one FleetModel and
 * one StringStore from the providers and passes them to the static helpers, which write the view
 * model's package-visible fields. The helpers can also be called on their own to set a single
 * field.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureV3VM_MembersInjector implements MembersInjector<FeatureV3VM> {
  private final Provider<FleetModel> fleetModelProvider;

  private final Provider<StringStore> stringsProvider;

  public FeatureV3VM_MembersInjector(Provider<FleetModel> fleetModelProvider,
      Provider<StringStore> stringsProvider) {
    this.fleetModelProvider = fleetModelProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<FeatureV3VM> create(Provider<FleetModel> fleetModelProvider,
      Provider<StringStore> stringsProvider) {
    return new FeatureV3VM_MembersInjector(fleetModelProvider, stringsProvider);
  }

  /**
   * Each call asks the providers again, so whether instances are shared depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(FeatureV3VM instance) {
    injectFleetModel(instance, fleetModelProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectFleetModel(FeatureV3VM instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }

  public static void injectStrings(FeatureV3VM instance, StringStore strings) {
    instance.strings = strings;
  }
}
