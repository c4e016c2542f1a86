package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsLocalStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsRemoteStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.LoadsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get builds a new LoadsRepo from the two store providers. DaggerLoadsInjector wraps this
 * factory in DoubleCheck to keep one repo.
 */
public final class LoadsModule_LoadsRepoFactory implements Factory<LoadsRepo> {
  private final LoadsModule module;

  private final Provider<ILoadsRemoteStore> dataSrcProvider;

  private final Provider<ILoadsLocalStore> localStoreProvider;

  public LoadsModule_LoadsRepoFactory(
      LoadsModule module,
      Provider<ILoadsRemoteStore> dataSrcProvider,
      Provider<ILoadsLocalStore> localStoreProvider) {
    this.module = module;
    this.dataSrcProvider = dataSrcProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public LoadsRepo get() {
    return Preconditions.checkNotNull(
        module.loadsRepo(dataSrcProvider.get(), localStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoadsModule_LoadsRepoFactory create(
      LoadsModule module,
      Provider<ILoadsRemoteStore> dataSrcProvider,
      Provider<ILoadsLocalStore> localStoreProvider) {
    return new LoadsModule_LoadsRepoFactory(module, dataSrcProvider, localStoreProvider);
  }

  /**
   * Static form for callers holding the module and both stores, with the same null check.
   */
  public static LoadsRepo proxyLoadsRepo(
      LoadsModule instance, ILoadsRemoteStore dataSrc, ILoadsLocalStore localStore) {
    return Preconditions.checkNotNull(
        instance.loadsRepo(dataSrc, localStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
