/*
 * Sets the two injected domain fields of a LoadsViewModel from the providers passed in. Each
 * injectMembers call gets one LoadsDomain and one FleetDomain and assigns them straight to the
 * view model's fields. That direct assignment needs those fields to be visible within the package.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel;

import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadsViewModel_MembersInjector implements MembersInjector<LoadsViewModel> {
  private final Provider<LoadsDomain> loadsDomainProvider;

  private final Provider<FleetDomain> fleetDomainProvider;

  public LoadsViewModel_MembersInjector(Provider<LoadsDomain> loadsDomainProvider,
      Provider<FleetDomain> fleetDomainProvider) {
    this.loadsDomainProvider = loadsDomainProvider;
    this.fleetDomainProvider = fleetDomainProvider;
  }

  public static MembersInjector<LoadsViewModel> create(Provider<LoadsDomain> loadsDomainProvider,
      Provider<FleetDomain> fleetDomainProvider) {
    return new LoadsViewModel_MembersInjector(loadsDomainProvider, fleetDomainProvider);}

  // Each call asks both providers again, so whether view models share instances depends on those
  // providers.
  @Override
  public void injectMembers(LoadsViewModel instance) {
    injectLoadsDomain(instance, loadsDomainProvider.get());
    injectFleetDomain(instance, fleetDomainProvider.get());
  }

  public static void injectLoadsDomain(LoadsViewModel instance, LoadsDomain loadsDomain) {
    instance.loadsDomain = loadsDomain;
  }

  public static void injectFleetDomain(LoadsViewModel instance, FleetDomain fleetDomain) {
    instance.fleetDomain = fleetDomain;
  }
}
