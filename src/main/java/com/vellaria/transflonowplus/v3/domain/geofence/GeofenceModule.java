/*
 * Supplies the geofence graph with three singletons. The two local fence stores and the cloud
 * helper go into a single GeofenceRepo, built on first request. The geofencing and location
 * clients are passed through unchanged, so the graph hands back the same objects the module was
 * constructed with.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.v3.domain.geofence.repo.GeofenceRepo;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.IGeofenceRepo;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event.IEventGeofenceLocalStore;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.IStopGeofenceLocalStore;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.IGeofenceCloudHelper;
import com.vellaria.transflonowplus.v3.framework.cmp.geofence.IGeofenceClient;
import com.vellaria.transflonowplus.v3.framework.cmp.location.ILocationClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Builds the geofence repo over the stop and event fence stores and the cloud helper, and hands
 * out the geofencing and location clients it is given.
 */
@Module
public class GeofenceModule {

    /**
     * These three are kept only to build the repo, and the module provides none of them on its
     * own.
     */
    private final IStopGeofenceLocalStore stopGeofenceLocalStore;
    private final IEventGeofenceLocalStore eventGeofenceLocalStore;
    private final IGeofenceCloudHelper cloudHelper;
    private final IGeofenceClient geofenceClient;
    private final ILocationClient locationClient;

    public GeofenceModule(IStopGeofenceLocalStore stopGeofenceLocalStore,
                          IEventGeofenceLocalStore eventGeofenceLocalStore,
                          IGeofenceCloudHelper cloudHelper,
                          IGeofenceClient geofenceClient,
                          ILocationClient locationClient) {
        this.stopGeofenceLocalStore = stopGeofenceLocalStore;
        this.eventGeofenceLocalStore = eventGeofenceLocalStore;
        this.cloudHelper = cloudHelper;
        this.geofenceClient = geofenceClient;
        this.locationClient = locationClient;
    }

    @Singleton
    @Provides
    public IGeofenceRepo getGeofenceRepo() {
        return new GeofenceRepo(stopGeofenceLocalStore, eventGeofenceLocalStore, cloudHelper);
    }

    /**
     * This client is created outside the graph, so the singleton scope only means the graph keeps
     * returning that one object.
     */
    @Singleton
    @Provides
    public IGeofenceClient geofenceClient() {
        return geofenceClient;
    }

    @Singleton
    @Provides
    public ILocationClient locationClient() {
        return locationClient;
    }
}
