/*
 * Builds the geofence dependency graph from a GeofenceModule and fills the three fields of
 * GeofenceDomain. The builder rejects a null module when it is set and a missing module at build
 * time. initialize wraps each module factory in DoubleCheck. As a result the repository, the
 * geofence client and the location client are each taken from the module at most once per
 * injector, and every domain this injector fills shares them.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.domain.geofence.repo.IGeofenceRepo;
import com.vellaria.transflonowplus.v3.framework.cmp.geofence.IGeofenceClient;
import com.vellaria.transflonowplus.v3.framework.cmp.location.ILocationClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGeofenceInjector implements GeofenceInjector {
  private Provider<IGeofenceRepo> getGeofenceRepoProvider;

  private Provider<IGeofenceClient> geofenceClientProvider;

  private Provider<ILocationClient> locationClientProvider;

  private DaggerGeofenceInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // None of these three providers depends on another, so, unlike in the fleet graph, the order
    // of assignment does not matter.
    this.getGeofenceRepoProvider = DoubleCheck.provider(GeofenceModule_GetGeofenceRepoFactory.create(builder.geofenceModule));
    this.geofenceClientProvider = DoubleCheck.provider(GeofenceModule_GeofenceClientFactory.create(builder.geofenceModule));
    this.locationClientProvider = DoubleCheck.provider(GeofenceModule_LocationClientFactory.create(builder.geofenceModule));
  }

  @Override
  public void inject(GeofenceDomain domain) {
    injectGeofenceDomain(domain);
  }

  /**
   * Fields are filled in the order repository, geofence client, location client; the first inject
   * call is what triggers the module lookups.
   */
  private GeofenceDomain injectGeofenceDomain(GeofenceDomain instance) {
    GeofenceDomain_MembersInjector.injectRepo(instance, getGeofenceRepoProvider.get());
    GeofenceDomain_MembersInjector.injectGeofenceClient(instance, geofenceClientProvider.get());
    GeofenceDomain_MembersInjector.injectLocationClient(instance, locationClientProvider.get());
    return instance;
  }

  public static final class Builder {
    private GeofenceModule geofenceModule;

    private Builder() {
    }

    public GeofenceInjector build() {
      if (geofenceModule == null) {
        throw new IllegalStateException(GeofenceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGeofenceInjector(this);
    }

    public Builder geofenceModule(GeofenceModule geofenceModule) {
      this.geofenceModule = Preconditions.checkNotNull(geofenceModule);
      return this;
    }
  }
}
