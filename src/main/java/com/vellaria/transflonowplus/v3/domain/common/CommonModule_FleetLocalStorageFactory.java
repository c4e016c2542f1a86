/*
 * Lets the injection graph get an IFleetLocalStorage on demand by calling the module's storage
 * method. Both the instance path and the static path reject a null result with a
 * NullPointerException.
 */
package com.vellaria.transflonowplus.v3.domain.common;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_FleetLocalStorageFactory implements Factory<IFleetLocalStorage> {
  private final CommonModule module;

  public CommonModule_FleetLocalStorageFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public IFleetLocalStorage get() {
    return Preconditions.checkNotNull(
        module.fleetLocalStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_FleetLocalStorageFactory create(CommonModule module) {
    return new CommonModule_FleetLocalStorageFactory(module);
  }

  /**
   * Takes the module as an argument instead of using a stored one, and applies the same null check
   * as get().
   */
  public static IFleetLocalStorage proxyFleetLocalStorage(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.fleetLocalStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
