package com.vellaria.transflonowplus.v3.domain.geofence;

import javax.inject.Singleton;

/**
 * The geofence graph. It is built once at start, as
 * {@code DaggerGeofenceInjector.builder().geofenceModule(new GeofenceModule(new StopFencesSqlHelper(),
 * new EventGeofenceSqlHelper(), new GeofenceCloudHelper(), new GeofenceClient(), new LocationClient())).build()},
 * and handed to {@link Holder} for every GeofenceDomain to inject itself.
 */
@Singleton
@dagger.Component(modules = GeofenceModule.class)
public interface GeofenceInjector {

    void inject(GeofenceDomain domain);

    /**
     * Where GeofenceDomain finds the graph.
     */
    enum Holder {
        i;

        private volatile GeofenceInjector injector;

        public GeofenceInjector getInjector() {
            if (injector == null) {
                throw new IllegalStateException("GeofenceInjector is not set up yet");
            }
            return injector;
        }

        public void setInjector(GeofenceInjector injector) {
            this.injector = injector;
        }
    }
}
