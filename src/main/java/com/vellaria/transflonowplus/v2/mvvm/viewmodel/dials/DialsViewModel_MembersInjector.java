/*
 * Dagger member injector for DialsViewModel that fetches a FleetModel from its provider and
 * assigns it to the public fleetModel field when injectMembers runs.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialsViewModel_MembersInjector implements MembersInjector<DialsViewModel> {
  private final Provider<FleetModel> fleetModelProvider;

  public DialsViewModel_MembersInjector(Provider<FleetModel> fleetModelProvider) {
    this.fleetModelProvider = fleetModelProvider;
  }

  public static MembersInjector<DialsViewModel> create(Provider<FleetModel> fleetModelProvider) {
    return new DialsViewModel_MembersInjector(fleetModelProvider);
  }

  @Override
  public void injectMembers(DialsViewModel instance) {
    injectFleetModel(instance, fleetModelProvider.get());
  }

  /**
   * Only assigns the field; the view model reads it right after injection in its constructor.
   */
  public static void injectFleetModel(DialsViewModel instance, FleetModel fleetModel) {
    instance.fleetModel = fleetModel;
  }
}
