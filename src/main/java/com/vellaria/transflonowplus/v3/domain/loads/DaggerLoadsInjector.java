/*
 * Wires LoadsDomain to a LoadsRepo built from the remote and local stores that a LoadsModule
 * supplies. The Builder must be given a module before build. initialize then chains the factories
 * so that the repo provider draws on the other two, and it wraps each in DoubleCheck so each
 * object is made once per injector and reused on every inject call.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsLocalStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsRemoteStore;
import com.vellaria.transflonowplus.v3.domain.loads.repo.LoadsRepo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoadsInjector implements LoadsInjector {
  private Provider<ILoadsRemoteStore> dataSourceProvider;

  private Provider<ILoadsLocalStore> loadLocalStoreProvider;

  private Provider<LoadsRepo> loadsRepoProvider;

  private DaggerLoadsInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.dataSourceProvider =
        DoubleCheck.provider(LoadsModule_DataSourceFactory.create(builder.loadsModule));
    this.loadLocalStoreProvider =
        DoubleCheck.provider(LoadsModule_LoadLocalStoreFactory.create(builder.loadsModule));
    this.loadsRepoProvider =
        DoubleCheck.provider(
            LoadsModule_LoadsRepoFactory.create(
                builder.loadsModule, dataSourceProvider, loadLocalStoreProvider));
  }

  @Override
  public void inject(LoadsDomain loadsDomain) {
    injectLoadsDomain(loadsDomain);
  }

  private LoadsDomain injectLoadsDomain(LoadsDomain instance) {
    // Every LoadsDomain injected by the same injector receives the same cached LoadsRepo.
    LoadsDomain_MembersInjector.injectLoadsRepo(instance, loadsRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoadsModule loadsModule;

    private Builder() {}

    public LoadsInjector build() {
      // build without a module fails here, and loadsModule(null) fails in checkNotNull, so a built
      // injector always has a module.
      if (loadsModule == null) {
        throw new IllegalStateException(LoadsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoadsInjector(this);
    }

    public Builder loadsModule(LoadsModule loadsModule) {
      this.loadsModule = Preconditions.checkNotNull(loadsModule);
      return this;
    }
  }
}
