/*
 * Supplies a ProviderWrapper by calling StorageModule.provideWrapper, which takes no inputs, so
 * this factory holds only the module. get() calls the module on each request and caches nothing.
 * The static proxy does the same for a module instance the caller passes in. A null result throws
 * NullPointerException and is not returned.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideWrapperFactory implements Factory<ProviderWrapper> {
  private final StorageModule module;

  public StorageModule_ProvideWrapperFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public ProviderWrapper get() {
    return Preconditions.checkNotNull(
        module.provideWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideWrapperFactory create(StorageModule module) {
    return new StorageModule_ProvideWrapperFactory(module);
  }

  public static ProviderWrapper proxyProvideWrapper(StorageModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
