/*
 * Adapts GeofenceModule.getGeofenceRepo into a Factory for the geofence injector. The instance get
 * and the static proxy both call the module every time and throw a NullPointerException with a
 * fixed message if it returns null. Caching is left to the DoubleCheck wrapper the injector places
 * around this factory.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.domain.geofence.repo.IGeofenceRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceModule_GetGeofenceRepoFactory implements Factory<IGeofenceRepo> {
  private final GeofenceModule module;

  public GeofenceModule_GetGeofenceRepoFactory(GeofenceModule module) {
    this.module = module;
  }

  @Override
  public IGeofenceRepo get() {
    return Preconditions.checkNotNull(module.getGeofenceRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeofenceModule_GetGeofenceRepoFactory create(GeofenceModule module) {
    return new GeofenceModule_GetGeofenceRepoFactory(module);
  }

  public static IGeofenceRepo proxyGetGeofenceRepo(GeofenceModule instance) {
    return Preconditions.checkNotNull(instance.getGeofenceRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
