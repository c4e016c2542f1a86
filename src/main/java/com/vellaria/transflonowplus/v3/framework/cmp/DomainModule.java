package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The domains the view models work through. Each domain injects itself from its own graph, so
 * those graphs must be set up before the first domain is made.
 */
@Module
public class DomainModule {

    @Singleton
    @Provides
    public EventDomain eventDomain() {
        return new EventDomain();
    }

    @Singleton
    @Provides
    public GeofenceDomain geofenceDomain() {
        return new GeofenceDomain();
    }

    @Singleton
    @Provides
    public LoadsDomain loadsDomain() {
        return new LoadsDomain();
    }

    @Singleton
    @Provides
    public FleetDomain fleetDomain() {
        return new FleetDomain();
    }
}
