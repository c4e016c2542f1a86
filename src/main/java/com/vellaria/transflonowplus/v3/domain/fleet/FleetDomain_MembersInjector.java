/*
 * Sets the package-visible fleetRepo field of FleetDomain in one of two ways: injectMembers reads
 * the repository from the provider it holds, while the static injectFleetRepo takes a repository
 * the caller already has, which is how the fleet injector uses it.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FleetDomain_MembersInjector implements MembersInjector<FleetDomain> {
  private final Provider<IFleetRepo> fleetRepoProvider;

  public FleetDomain_MembersInjector(Provider<IFleetRepo> fleetRepoProvider) {
    this.fleetRepoProvider = fleetRepoProvider;
  }

  public static MembersInjector<FleetDomain> create(Provider<IFleetRepo> fleetRepoProvider) {
    return new FleetDomain_MembersInjector(fleetRepoProvider);
  }

  @Override
  public void injectMembers(FleetDomain instance) {
    // The provider is read on every call, so whether repeated injections share one repository
    // depends on the provider passed to create.
    injectFleetRepo(instance, fleetRepoProvider.get());
  }

  public static void injectFleetRepo(FleetDomain instance, IFleetRepo fleetRepo) {
    instance.fleetRepo = fleetRepo;
  }
}
