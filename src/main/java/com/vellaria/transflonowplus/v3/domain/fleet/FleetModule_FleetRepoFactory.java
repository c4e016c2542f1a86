/*
 * Adapts FleetModule.fleetRepo into a Factory that resolves its storage dependency lazily: the
 * storage provider is read only when get runs, not when the factory is constructed. Each get call
 * makes the module build a new FleetRepo. Sharing a single instance therefore depends on the
 * DoubleCheck wrapper that the injector places around this factory.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FleetModule_FleetRepoFactory implements Factory<IFleetRepo> {
  private final FleetModule module;

  private final Provider<IFleetLocalStorage> fleetLocalStorageProvider;

  public FleetModule_FleetRepoFactory(FleetModule module, Provider<IFleetLocalStorage> fleetLocalStorageProvider) {
    this.module = module;
    this.fleetLocalStorageProvider = fleetLocalStorageProvider;
  }

  @Override
  public IFleetRepo get() {
    // Storage is fetched first and passed to the module; only the repository the module returns is
    // checked for null here.
    return Preconditions.checkNotNull(module.fleetRepo(fleetLocalStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FleetModule_FleetRepoFactory create(FleetModule module,
      Provider<IFleetLocalStorage> fleetLocalStorageProvider) {
    return new FleetModule_FleetRepoFactory(module, fleetLocalStorageProvider);
  }

  public static IFleetRepo proxyFleetRepo(FleetModule instance,
      IFleetLocalStorage fleetLocalStorage) {
    // Static path for callers that already hold the storage; it applies the same non-null check to
    // the result.
    return Preconditions.checkNotNull(instance.fleetRepo(fleetLocalStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
