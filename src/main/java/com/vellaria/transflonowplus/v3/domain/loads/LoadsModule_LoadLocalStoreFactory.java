/*
 * Supplies the local store by calling LoadsModule.loadLocalStore and rejects a null result with a
 * NullPointerException carrying the message shown. DaggerLoadsInjector wraps this factory so the
 * call happens once per injector.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsLocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadsModule_LoadLocalStoreFactory implements Factory<ILoadsLocalStore> {
  private final LoadsModule module;

  public LoadsModule_LoadLocalStoreFactory(LoadsModule module) {
    this.module = module;
  }

  @Override
  public ILoadsLocalStore get() {
    return Preconditions.checkNotNull(
        module.loadLocalStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoadsModule_LoadLocalStoreFactory create(LoadsModule module) {
    return new LoadsModule_LoadLocalStoreFactory(module);
  }

  /**
   * Applies the same null check as get, for callers that hold a module instead of a factory.
   */
  public static ILoadsLocalStore proxyLoadLocalStore(LoadsModule instance) {
    return Preconditions.checkNotNull(
        instance.loadLocalStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
