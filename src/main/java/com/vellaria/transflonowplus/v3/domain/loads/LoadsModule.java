/*
 * Hands out the two stores given to its constructor and builds a LoadsRepo from them; all three
 * are singleton-scoped, and DaggerLoadsInjector caches each one so that a single repo serves every
 * injection.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsLocalStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsRemoteStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.LoadsRepo;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LoadsModule {
  private final ILoadsRemoteStore loadsDataSrc;
  private final ILoadsLocalStore loadsLocalStore;

  public LoadsModule(ILoadsRemoteStore loadsDataSrc, ILoadsLocalStore loadsLocalStore) {
    this.loadsDataSrc = loadsDataSrc;
    this.loadsLocalStore = loadsLocalStore;
  }

  @Provides
  @Singleton
  public ILoadsRemoteStore dataSource() {
    return loadsDataSrc;
  }

  @Provides
  @Singleton
  public ILoadsLocalStore loadLocalStore() {
    return loadsLocalStore;
  }

  @Provides
  @Singleton
  public LoadsRepo loadsRepo(ILoadsRemoteStore dataSrc, ILoadsLocalStore localStore) {
    // The stores arrive through the injector's providers, which are backed by the two methods
    // above.
    return new LoadsRepo(dataSrc, localStore);
  }
}
