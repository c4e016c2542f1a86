/*
 * Adapts FleetModule.fleetLocalStorage into a Factory that the injector can wrap as a provider.
 * The instance get and the static proxy both throw a NullPointerException with a fixed message if
 * the module returns null, for example when the module was built with null storage.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FleetModule_FleetLocalStorageFactory implements Factory<IFleetLocalStorage> {
  private final FleetModule module;

  public FleetModule_FleetLocalStorageFactory(FleetModule module) {
    this.module = module;
  }

  @Override
  public IFleetLocalStorage get() {
    return Preconditions.checkNotNull(module.fleetLocalStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FleetModule_FleetLocalStorageFactory create(FleetModule module) {
    return new FleetModule_FleetLocalStorageFactory(module);
  }

  public static IFleetLocalStorage proxyFleetLocalStorage(FleetModule instance) {
    return Preconditions.checkNotNull(instance.fleetLocalStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
