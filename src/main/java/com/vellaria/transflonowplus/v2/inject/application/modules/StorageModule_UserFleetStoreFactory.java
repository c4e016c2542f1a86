/*
 * Supplies a FleetStore by resolving a ChestWrapper and a ProviderWrapper from their providers and
 * passing them to StorageModule.userFleetStore. It takes the same two inputs as the user-store
 * factory, but its result comes from a different module method. get() re-resolves both providers
 * and calls the module each time, and holds no instance of its own. proxyUserFleetStore takes
 * wrappers that are already resolved.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_UserFleetStoreFactory implements Factory<FleetStore> {
  private final StorageModule module;

  private final Provider<ChestWrapper> chestWrapperProvider;

  private final Provider<ProviderWrapper> providerWrapperProvider;

  public StorageModule_UserFleetStoreFactory(StorageModule module,
      Provider<ChestWrapper> chestWrapperProvider,
      Provider<ProviderWrapper> providerWrapperProvider) {
    this.module = module;
    this.chestWrapperProvider = chestWrapperProvider;
    this.providerWrapperProvider = providerWrapperProvider;
  }

  @Override
  public FleetStore get() {
    // Arguments resolve left to right, so the chest wrapper comes first. If userFleetStore returns
    // null, checkNotNull throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.userFleetStore(chestWrapperProvider.get(), providerWrapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_UserFleetStoreFactory create(StorageModule module,
      Provider<ChestWrapper> chestWrapperProvider,
      Provider<ProviderWrapper> providerWrapperProvider) {
    return new StorageModule_UserFleetStoreFactory(module, chestWrapperProvider, providerWrapperProvider);
  }

  public static FleetStore proxyUserFleetStore(StorageModule instance, ChestWrapper chestWrapper,
      ProviderWrapper providerWrapper) {
    return Preconditions.checkNotNull(
        instance.userFleetStore(chestWrapper, providerWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
