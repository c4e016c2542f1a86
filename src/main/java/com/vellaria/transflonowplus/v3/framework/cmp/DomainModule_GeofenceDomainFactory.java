/*
 * Supplies GeofenceDomain by calling geofenceDomain() on the DomainModule given at construction. A
 * null result becomes a NullPointerException with a fixed message.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_GeofenceDomainFactory implements Factory<GeofenceDomain> {
  private final DomainModule module;

  public DomainModule_GeofenceDomainFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public GeofenceDomain get() {
    // Each get() reaches the module anew; DaggerViewModelInjector shares one result across its
    // three geofence-using view models through DoubleCheck.
    return Preconditions.checkNotNull(
        module.geofenceDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_GeofenceDomainFactory create(DomainModule module) {
    return new DomainModule_GeofenceDomainFactory(module);
  }

  /**
   * Applies the same null check to a module passed in, with no factory instance involved.
   */
  public static GeofenceDomain proxyGeofenceDomain(DomainModule instance) {
    return Preconditions.checkNotNull(
        instance.geofenceDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
