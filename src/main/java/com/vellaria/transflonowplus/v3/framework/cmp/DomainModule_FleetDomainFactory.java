/*
 * Supplies FleetDomain from the held DomainModule's fleetDomain(). A null result is rejected with
 * a NullPointerException rather than passed on.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_FleetDomainFactory implements Factory<FleetDomain> {
  private final DomainModule module;

  public DomainModule_FleetDomainFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public FleetDomain get() {
    // Calls the module on each invocation; reuse of one FleetDomain comes from the DoubleCheck
    // wrapper in DaggerViewModelInjector.
    return Preconditions.checkNotNull(
        module.fleetDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_FleetDomainFactory create(DomainModule module) {
    return new DomainModule_FleetDomainFactory(module);
  }

  /**
   * Static form of get() for a caller that already holds a module; the null check is the same.
   */
  public static FleetDomain proxyFleetDomain(DomainModule instance) {
    return Preconditions.checkNotNull(
        instance.fleetDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
