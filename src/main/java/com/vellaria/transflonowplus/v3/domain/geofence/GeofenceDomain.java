/*
 * Coordinates geofences between a repository and a geofence client. refresh, replaceEventFences
 * and createFencesForLoadIfMissing query the repository for fences near the last known location.
 * Each resulting list goes through resetClient, which appends a ParentGeofence around that
 * location, clears the client and registers the whole list. removeLoadFences removes the ids the
 * repository emits from the client, while removeAll changes only the repository. find and
 * sendAudit apply Scheduler3.observable; the other methods return the repository streams without
 * it.
 */
package com.vellaria.transflonowplus.v3.domain.geofence;

import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.ParentGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.IGeofenceRepo;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.GeofenceAuditMessage;
import com.vellaria.transflonowplus.v3.framework.cmp.geofence.IGeofenceClient;
import com.vellaria.transflonowplus.v3.framework.cmp.location.ILocationClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class GeofenceDomain {

    @Inject
    IGeofenceClient geofenceClient;

    @Inject
    ILocationClient locationClient;

    @Inject
    IGeofenceRepo repo;

    public GeofenceDomain() {
        GeofenceInjector.Holder.i.getInjector().inject(this);
    }

    /**
     * The radius is in meters. The location is read when refresh is called, not when the stream
     * is subscribed.
     */
    public Observable<List<BaseGeofence>> refresh(int radiusInMeters) {
        return filterNearBy(locationClient.getLastKnownLocation(), radiusInMeters)
                .doOnNext(this::resetClient);
    }

    public Single<List<BaseGeofence>> replaceEventFences(List<EventGeofence> fences) {
        // The replace result itself is discarded: each emission triggers a fresh nearby query with
        // the configured active radius. Single.fromObservable expects the chain to emit exactly
        // one list and signals an error otherwise.
        return repo.replaceEventFences(fences)
                .toObservable()
                .flatMap(fenceDrop -> repo.filterNearBy(locationClient.getLastKnownLocation(), BehaviorHelper.getGeofenceActiveRadius()))
                .doOnNext(this::resetClient)
                .to(f -> Single.fromObservable(f));
    }

    public Observable<List<BaseGeofence>> createFencesForLoadIfMissing(String loadId, List<StopGeofence> stops) {
        // If the load already has fences, an empty list is emitted and the client is left
        // untouched; otherwise the stops are added, nearby fences are queried again and the client
        // is reset.
        return repo.containsFencesForLoad(loadId)
                .flatMap(contains -> contains ? Observable.just(new ArrayList<>()) :
                        repo.addStopFences(stops)
                        .flatMap(newFences -> repo.filterNearBy(locationClient.getLastKnownLocation(), BehaviorHelper.getGeofenceActiveRadius()))
                        .doOnNext(this::resetClient));
    }

    public Single<Boolean> removeAll(@BaseGeofence.Type final int type) {
        return repo.removeAll(type);
    }

    public Observable<List<String>> removeLoadFences(String loadNumber) {
        return repo.removeLoadFences(loadNumber)
                .doOnNext(geofenceClient::remove);
    }

    public Observable<BaseGeofence> find(String fenceId) {
        return repo.find(fenceId).compose(Scheduler3.observable());
    }

    public Observable<Boolean> sendAudit(GeofenceAuditMessage message) {
        return repo.sendAuditMessage(message).compose(Scheduler3.observable());
    }

    // Private Helper Methods.

    private Observable<List<BaseGeofence>> filterNearBy(Location from, int radiusInMeters) {
        return repo.filterNearBy(from, radiusInMeters);
    }

    private void resetClient(List<BaseGeofence> fences) {
        // The list is changed in place, so subscribers downstream also receive the parent fence,
        // and the repository must therefore emit a modifiable list. The location is read again
        // here and may differ from the one used for filtering.
        fences.add(new ParentGeofence(
                UUID.randomUUID().toString(), 1, BehaviorHelper.getGeofenceActiveRadius(),
                locationClient.getLastKnownLocation()));
        // Clearing first replaces the client's previous set of fences with this list instead of
        // adding to it.
        geofenceClient.removeAll();
        geofenceClient.add(fences);
    }
}
