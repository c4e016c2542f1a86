/*
 * Adapts GeofenceModule.geofenceClient into a Factory for the geofence injector. The instance get
 * and the static proxy both call the module every time and throw a NullPointerException with a
 * fixed message if it returns null. Caching is left to the DoubleCheck wrapper the injector places
 * around this factory.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.framework.cmp.geofence.IGeofenceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceModule_GeofenceClientFactory implements Factory<IGeofenceClient> {
  private final GeofenceModule module;

  public GeofenceModule_GeofenceClientFactory(GeofenceModule module) {
    this.module = module;
  }

  @Override
  public IGeofenceClient get() {
    return Preconditions.checkNotNull(module.geofenceClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeofenceModule_GeofenceClientFactory create(GeofenceModule module) {
    return new GeofenceModule_GeofenceClientFactory(module);
  }

  public static IGeofenceClient proxyGeofenceClient(GeofenceModule instance) {
    return Preconditions.checkNotNull(instance.geofenceClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
