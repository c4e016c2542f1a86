/*
 * Sets the three package-visible fields of GeofenceDomain: repo, geofenceClient and
 * locationClient. injectMembers reads each of its providers on every call. The static inject
 * methods instead let a caller supply instances it already holds, which is how the geofence
 * injector passes in values from its DoubleCheck-wrapped providers. The static setters do no null
 * checks; any non-null guarantee comes from the factories behind the providers.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.domain.geofence.repo.IGeofenceRepo;
import com.vellaria.transflonowplus.v3.framework.cmp.geofence.IGeofenceClient;
import com.vellaria.transflonowplus.v3.framework.cmp.location.ILocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceDomain_MembersInjector implements MembersInjector<GeofenceDomain> {
  private final Provider<IGeofenceRepo> repoProvider;

  private final Provider<IGeofenceClient> geofenceClientProvider;

  private final Provider<ILocationClient> locationClientProvider;

  public GeofenceDomain_MembersInjector(Provider<IGeofenceRepo> repoProvider,
      Provider<IGeofenceClient> geofenceClientProvider,
      Provider<ILocationClient> locationClientProvider) {
    this.repoProvider = repoProvider;
    this.geofenceClientProvider = geofenceClientProvider;
    this.locationClientProvider = locationClientProvider;
  }

  public static MembersInjector<GeofenceDomain> create(Provider<IGeofenceRepo> repoProvider,
      Provider<IGeofenceClient> geofenceClientProvider,
      Provider<ILocationClient> locationClientProvider) {
    return new GeofenceDomain_MembersInjector(repoProvider, geofenceClientProvider, locationClientProvider);
  }

  @Override
  public void injectMembers(GeofenceDomain instance) {
    // Providers are read in the order repository, geofence client, location client, the same order
    // the injector uses; if a provider throws, the fields after it are left unset.
    injectRepo(instance, repoProvider.get());
    injectGeofenceClient(instance, geofenceClientProvider.get());
    injectLocationClient(instance, locationClientProvider.get());
  }

  public static void injectRepo(GeofenceDomain instance, IGeofenceRepo repo) {
    instance.repo = repo;
  }

  public static void injectGeofenceClient(GeofenceDomain instance, IGeofenceClient geofenceClient) {
    instance.geofenceClient = geofenceClient;
  }

  public static void injectLocationClient(GeofenceDomain instance, ILocationClient locationClient) {
    instance.locationClient = locationClient;
  }
}
