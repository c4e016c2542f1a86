/*
 * Supplies the remote store by calling LoadsModule.dataSource and rejects a null result with a
 * NullPointerException carrying the message shown. DaggerLoadsInjector wraps this factory so the
 * call happens once per injector.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsRemoteStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadsModule_DataSourceFactory implements Factory<ILoadsRemoteStore> {
  private final LoadsModule module;

  public LoadsModule_DataSourceFactory(LoadsModule module) {
    this.module = module;
  }

  @Override
  public ILoadsRemoteStore get() {
    return Preconditions.checkNotNull(
        module.dataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoadsModule_DataSourceFactory create(LoadsModule module) {
    return new LoadsModule_DataSourceFactory(module);
  }

  /**
   * Applies the same null check as get, for callers that hold a module instead of a factory.
   */
  public static ILoadsRemoteStore proxyDataSource(LoadsModule instance) {
    return Preconditions.checkNotNull(
        instance.dataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
