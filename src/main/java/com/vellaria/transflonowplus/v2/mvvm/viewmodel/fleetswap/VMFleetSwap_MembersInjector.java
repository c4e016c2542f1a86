/*
 * Dagger MembersInjector for VMFleetSwap. It keeps a FleetModel provider, and injectMembers
 * fetches a value and assigns it to the view model's fleetModel field. The static injectFleetModel
 * performs the same assignment without an injector instance.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMFleetSwap_MembersInjector implements MembersInjector<VMFleetSwap> {
  private final Provider<FleetModel> fleetModelProvider;

  public VMFleetSwap_MembersInjector(Provider<FleetModel> fleetModelProvider) {
    this.fleetModelProvider = fleetModelProvider;
  }

  public static MembersInjector<VMFleetSwap> create(Provider<FleetModel> fleetModelProvider) {
    return new VMFleetSwap_MembersInjector(fleetModelProvider);
  }

  @Override
  public void injectMembers(VMFleetSwap instance) {
    injectFleetModel(instance, fleetModelProvider.get());
  }

  public static void injectFleetModel(VMFleetSwap instance, FleetModel fleetModel) {
    // Replaces any earlier value, with no null check.
    instance.fleetModel = fleetModel;
  }
}
