/*
 * Builds the fleet dependency graph from a FleetModule and fills the repository field of
 * FleetDomain. The builder must receive a non-null module before build. initialize wraps both the
 * local-storage factory and the repository factory in DoubleCheck, so each is created at most once
 * per injector, and the repository is built on that same storage instance. inject takes the
 * repository from its provider and writes it into the domain.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetRepo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFleetInjector implements FleetInjector {
  private Provider<IFleetLocalStorage> fleetLocalStorageProvider;

  private Provider<IFleetRepo> fleetRepoProvider;

  private DaggerFleetInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fleetLocalStorageProvider = DoubleCheck.provider(FleetModule_FleetLocalStorageFactory.create(builder.fleetModule));
    // Order matters here: the repository factory captures the storage provider assigned on the
    // line above, so swapping the two lines would hand it a null provider.
    this.fleetRepoProvider = DoubleCheck.provider(FleetModule_FleetRepoFactory.create(builder.fleetModule, fleetLocalStorageProvider));
  }

  @Override
  public void inject(FleetDomain domain) {
    injectFleetDomain(domain);
  }

  private FleetDomain injectFleetDomain(FleetDomain instance) {
    FleetDomain_MembersInjector.injectFleetRepo(instance, fleetRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private FleetModule fleetModule;

    private Builder() {
    }

    public FleetInjector build() {
      if (fleetModule == null) {
        throw new IllegalStateException(FleetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFleetInjector(this);
    }

    public Builder fleetModule(FleetModule fleetModule) {
      this.fleetModule = Preconditions.checkNotNull(fleetModule);
      return this;
    }
  }
}
