/*
 * Supplies a UserStore by taking a ChestWrapper and a ProviderWrapper from their providers and
 * passing both to StorageModule.provideUserStore. get() resolves both dependencies and calls the
 * module on every invocation, and keeps no instance of its own. The static proxy method takes
 * wrappers the caller has already resolved and builds the store from them instead. Both paths
 * reject a null store.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideUserStoreFactory implements Factory<UserStore> {
  private final StorageModule module;

  private final Provider<ChestWrapper> chestWrapperProvider;

  private final Provider<ProviderWrapper> providerWrapperProvider;

  public StorageModule_ProvideUserStoreFactory(StorageModule module,
      Provider<ChestWrapper> chestWrapperProvider,
      Provider<ProviderWrapper> providerWrapperProvider) {
    this.module = module;
    this.chestWrapperProvider = chestWrapperProvider;
    this.providerWrapperProvider = providerWrapperProvider;
  }

  @Override
  public UserStore get() {
    // Java evaluates arguments left to right, so the chest wrapper is fetched before the provider
    // wrapper. If the module returns null, checkNotNull throws NullPointerException with the
    // message below, and the null is not handed to the injector.
    return Preconditions.checkNotNull(
        module.provideUserStore(chestWrapperProvider.get(), providerWrapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideUserStoreFactory create(StorageModule module,
      Provider<ChestWrapper> chestWrapperProvider,
      Provider<ProviderWrapper> providerWrapperProvider) {
    return new StorageModule_ProvideUserStoreFactory(module, chestWrapperProvider, providerWrapperProvider);
  }

  public static UserStore proxyProvideUserStore(StorageModule instance, ChestWrapper chestWrapper,
      ProviderWrapper providerWrapper) {
    return Preconditions.checkNotNull(
        instance.provideUserStore(chestWrapper, providerWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
