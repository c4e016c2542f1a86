/*
 * Builds one Dagger component per domain in its constructor and stores each in the static Holder
 * of its injector interface. Code elsewhere reads those holders, so this constructor has to run
 * before any of them is used. Each domain module receives storage, remote and platform helpers
 * created right here, which means no two graphs share a helper instance.
 */
package com.vellaria.transflonowplus;

import com.vellaria.transflonowplus.v3.domain.event.DaggerEventInjector;
import com.vellaria.transflonowplus.v3.domain.event.EventInjector;
import com.vellaria.transflonowplus.v3.domain.event.EventModule;
import com.vellaria.transflonowplus.v3.domain.fleet.DaggerFleetInjector;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetInjector;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetModule;
import com.vellaria.transflonowplus.v3.domain.geofence.DaggerGeofenceInjector;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceInjector;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceModule;
import com.vellaria.transflonowplus.v3.domain.loads.DaggerLoadsInjector;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsInjector;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsModule;
import com.vellaria.transflonowplus.v3.framework.cmp.DaggerViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.cmp.geofence.GeofenceClient;
import com.vellaria.transflonowplus.v3.framework.cmp.location.LocationClient;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.event.EventRemoteStorage;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.fleet.FleetLocalStore;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.event.EventGeofenceSqlHelper;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.remote.GeofenceCloudHelper;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop.StopFencesSqlHelper;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.local.LoadsLocalStore;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.LoadsRemoteStore;

/**
 * Builds the graphs of the loads, fleet, event and geofence domains and of the view models over
 * them, once, when the application starts, and hands each to its holder. The view model graph
 * comes last, as its domains inject themselves from the others when they are made.
 */
public class Injector {

    public Injector() {
        // The event graph is built first, and its module takes only the remote event storage.
        EventInjector.Holder.i.setInjector(DaggerEventInjector.builder()
                .eventModule(new EventModule(new EventRemoteStorage()))
                .build());
        // The fleet module is given a single local store.
        FleetInjector.Holder.i.setInjector(DaggerFleetInjector.builder()
                .fleetModule(new FleetModule(new FleetLocalStore()))
                .build());
        // The loads module gets a remote and a local store, in that order, matching its
        // constructor.
        LoadsInjector.Holder.i.setInjector(DaggerLoadsInjector.builder()
                .loadsModule(new LoadsModule(new LoadsRemoteStore(), new LoadsLocalStore()))
                .build());
        // The geofence module receives two SQL helpers, the cloud helper and the geofence and
        // location clients; because they are created here, their constructors run during
        // application start.
        GeofenceInjector.Holder.i.setInjector(DaggerGeofenceInjector.builder()
                .geofenceModule(new GeofenceModule(new StopFencesSqlHelper(), new EventGeofenceSqlHelper(),
                        new GeofenceCloudHelper(), new GeofenceClient(), new LocationClient()))
                .build());
        // create() is enough here because, unlike the four components above, this one takes no
        // module built by hand.
        ViewModelInjector.Holder.i.setInjector(DaggerViewModelInjector.create());
    }
}
