/*
 * Fills the four injected fields of `LoadDetailViewModel`: the loads, fleet and geofence domains
 * and the breadcrumb restrictions. The constructor takes one `Provider` per field. `injectMembers`
 * asks each provider for an instance in a fixed order and assigns it through a static setter that
 * writes the package-visible field directly. The view model's constructor reads these fields, so
 * this assignment must complete before they are used.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadDetailViewModel_MembersInjector implements MembersInjector<LoadDetailViewModel> {
  private final Provider<LoadsDomain> loadsDomainProvider;

  private final Provider<FleetDomain> fleetDomainProvider;

  private final Provider<GeofenceDomain> geofenceDomainProvider;

  private final Provider<BreadcrumbRestrictions> breadcrumbRestrictionsProvider;

  public LoadDetailViewModel_MembersInjector(Provider<LoadsDomain> loadsDomainProvider,
      Provider<FleetDomain> fleetDomainProvider, Provider<GeofenceDomain> geofenceDomainProvider,
      Provider<BreadcrumbRestrictions> breadcrumbRestrictionsProvider) {
    this.loadsDomainProvider = loadsDomainProvider;
    this.fleetDomainProvider = fleetDomainProvider;
    this.geofenceDomainProvider = geofenceDomainProvider;
    this.breadcrumbRestrictionsProvider = breadcrumbRestrictionsProvider;
  }

  /**
   * Factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<LoadDetailViewModel> create(
      Provider<LoadsDomain> loadsDomainProvider, Provider<FleetDomain> fleetDomainProvider,
      Provider<GeofenceDomain> geofenceDomainProvider,
      Provider<BreadcrumbRestrictions> breadcrumbRestrictionsProvider) {
    return new LoadDetailViewModel_MembersInjector(loadsDomainProvider, fleetDomainProvider, geofenceDomainProvider, breadcrumbRestrictionsProvider);
  }

  @Override
  public void injectMembers(LoadDetailViewModel instance) {
    // Each call fetches new values from the providers. Whether they are shared instances depends
    // on the providers' own scoping.
    injectLoadsDomain(instance, loadsDomainProvider.get());
    injectFleetDomain(instance, fleetDomainProvider.get());
    injectGeofenceDomain(instance, geofenceDomainProvider.get());
    injectBreadcrumbRestrictions(instance, breadcrumbRestrictionsProvider.get());
  }

  /**
   * These static setters allow a single field to be assigned without the other providers.
   */
  public static void injectLoadsDomain(LoadDetailViewModel instance, LoadsDomain loadsDomain) {
    instance.loadsDomain = loadsDomain;
  }

  public static void injectFleetDomain(LoadDetailViewModel instance, FleetDomain fleetDomain) {
    instance.fleetDomain = fleetDomain;
  }

  public static void injectGeofenceDomain(LoadDetailViewModel instance,
      GeofenceDomain geofenceDomain) {
    instance.geofenceDomain = geofenceDomain;
  }

  public static void injectBreadcrumbRestrictions(LoadDetailViewModel instance,
      BreadcrumbRestrictions breadcrumbRestrictions) {
    instance.breadcrumbRestrictions = breadcrumbRestrictions;
  }
}
