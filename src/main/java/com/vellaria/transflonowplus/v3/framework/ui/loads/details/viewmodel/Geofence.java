/*
 * Keeps a load's geofences in line with its fleet's settings. If the load's fleet has load
 * geofences enabled, `start` builds three fences for each stop that has a geofence config and
 * hands them to `GeofenceDomain` to create if missing. Otherwise it asks for all of the load's
 * fences to be removed. Both domain calls are composed with `Scheduler3.observable()` and
 * subscribed with no callbacks, so neither caller receives a result or an error from here.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.FenceMessageSummary;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.GeofenceConfig;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Geofence {

    private final FleetDomain fleetDomain;
    private final GeofenceDomain geofenceDomain;

    public Geofence(FleetDomain fleetDomain, GeofenceDomain geofenceDomain) {
        this.fleetDomain = fleetDomain;
        this.geofenceDomain = geofenceDomain;
    }

    /**
     * The fleet lookup decides the branch on every call. When the flag is off, this calls `stop`,
     * so a load whose fleet lacks the feature always ends with a removal request rather than no
     * action.
     */
    public void start(Load load) {
        if (fleetDomain.getFleet(load.getSummary().getFleetId()).getFeatures().hasLoadGeofences()) {
            List<StopGeofence> toInsert = fromLoad(load);

            // `fromLoad` assigns fresh random UUIDs on each call, so two `start` calls for the
            // same load pass lists with different fence ids. Whether duplicates are avoided is
            // decided inside `createFencesForLoadIfMissing`.
            geofenceDomain
                    .createFencesForLoadIfMissing(load.getId(), toInsert)
                    .compose(Scheduler3.observable())
                    .subscribe();
        } else {
            stop(load.getId());
        }
    }

    /**
     * Called from `start` and directly from the view model for available, accepted and delivered
     * loads. Only the load id is needed, so no load details are read.
     */
    public void stop(String loadId) {
        geofenceDomain
                .removeLoadFences(loadId)
                .compose(Scheduler3.observable())
                .subscribe();
    }

    /**
     * Stops whose config is null add nothing. Every configured stop adds exactly three entries in
     * a fixed order: proximity, arrival, departure. All three are centred on the stop's address
     * location and differ in radius and messages. Example: a load with two stops, one configured,
     * yields three entries; a load with no configured stops yields an empty list, which `start`
     * still passes to the domain.
     */
    private List<StopGeofence> fromLoad(Load load) {
        List<StopGeofence> out = new ArrayList<>();
        for (Stop stop : load.getDetails().getStops()) {
            GeofenceConfig config = stop.getGeofenceConfig();
            if (config != null) {
                // The proximity fence uses the close radius and hard-codes the auto-event flag to
                // false. The arrival and departure fences take that flag from the config instead.
                out.add(
                        new StopGeofence(
                                UUID.randomUUID().toString(),
                                0,
                                config.getRadiusCloseMeters(),
                                stop.getAddress().getLocation(),
                                2, // Proximity
                                stop.getId(),
                                load.getId(),
                                new FenceMessageSummary(
                                        config.getCloseMessage(),
                                        config.getCloseEvent(),
                                        false
                                )
                        )
                );

                out.add(
                        new StopGeofence(
                                UUID.randomUUID().toString(),
                                0,
                                config.getRadiusArriveMeters(),
                                stop.getAddress().getLocation(),
                                0, // Arrival
                                stop.getId(),
                                load.getId(),
                                new FenceMessageSummary(
                                        config.getArriveMessage(),
                                        config.getArriveEvent(),
                                        config.sendAutoArriveEvent()
                                )
                        )
                );

                // Unlike the other two fences, the departure fence passes 1 as its second
                // constructor argument rather than 0.
                out.add(
                        new StopGeofence(
                                UUID.randomUUID().toString(),
                                1,
                                config.getRadiusDepartMeters(),
                                stop.getAddress().getLocation(),
                                1, // Departure
                                stop.getId(),
                                load.getId(),
                                new FenceMessageSummary(
                                        config.getDepartMessage(),
                                        config.getDepartEvent(),
                                        config.sendAutoDepartEvent()
                                )
                        )
                );
            }
        }

        return out;
    }

}
