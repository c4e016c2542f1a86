/*
 * Adapts GeofenceModule.locationClient into a Factory for the geofence injector. The instance get
 * and the static proxy both call the module every time and throw a NullPointerException with a
 * fixed message if it returns null. Caching is left to the DoubleCheck wrapper the injector places
 * around this factory.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.framework.cmp.location.ILocationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceModule_LocationClientFactory implements Factory<ILocationClient> {
  private final GeofenceModule module;

  public GeofenceModule_LocationClientFactory(GeofenceModule module) {
    this.module = module;
  }

  @Override
  public ILocationClient get() {
    return Preconditions.checkNotNull(module.locationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeofenceModule_LocationClientFactory create(GeofenceModule module) {
    return new GeofenceModule_LocationClientFactory(module);
  }

  public static ILocationClient proxyLocationClient(GeofenceModule instance) {
    return Preconditions.checkNotNull(instance.locationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
