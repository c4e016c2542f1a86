/*
 * Builds a FleetRepo by taking a storage from its provider and passing it to the module's
 * repository method. The result is checked for null before it is returned.
 */
package com.vellaria.transflonowplus.v3.domain.common;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.FleetRepo;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_FleetRepoFactory implements Factory<FleetRepo> {
  private final CommonModule module;

  private final Provider<IFleetLocalStorage> dataSrcProvider;

  public CommonModule_FleetRepoFactory(
      CommonModule module, Provider<IFleetLocalStorage> dataSrcProvider) {
    this.module = module;
    this.dataSrcProvider = dataSrcProvider;
  }

  @Override
  public FleetRepo get() {
    // The provider is asked on every call. Whether repos built here share one storage therefore
    // depends on how that provider is scoped.
    return Preconditions.checkNotNull(
        module.fleetRepo(dataSrcProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_FleetRepoFactory create(
      CommonModule module, Provider<IFleetLocalStorage> dataSrcProvider) {
    return new CommonModule_FleetRepoFactory(module, dataSrcProvider);
  }

  /**
   * Builds the repo the same way but without a provider, because the caller supplies the storage
   * directly.
   */
  public static FleetRepo proxyFleetRepo(CommonModule instance, IFleetLocalStorage dataSrc) {
    return Preconditions.checkNotNull(
        instance.fleetRepo(dataSrc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
