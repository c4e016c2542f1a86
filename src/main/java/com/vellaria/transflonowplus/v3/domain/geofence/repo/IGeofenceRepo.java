package com.vellaria.transflonowplus.v3.domain.geofence.repo;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.GeofenceAuditMessage;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The stored stop and event fences, and the audit of their transitions.
 */
public interface IGeofenceRepo {

    Single<Boolean> replaceEventFences(List<EventGeofence> eventGeofences);

    Single<List<EventGeofence>> addEventFences(List<EventGeofence> eventGeofences);

    Observable<List<StopGeofence>> addStopFences(List<StopGeofence> geofences);

    /**
     * 1 removes the event fences (and the stop fences), 2 the stop fences.
     */
    Single<Boolean> removeAll(int fenceType);

    /**
     * Emits the ids of the removed fences.
     */
    Observable<List<String>> removeLoadFences(String loadId);

    Observable<List<BaseGeofence>> getAll();

    <T extends BaseGeofence> Observable<T> find(String id);

    Observable<List<BaseGeofence>> filterNearBy(Location location, int radius);

    Observable<Boolean> sendAuditMessage(GeofenceAuditMessage message);

    Observable<List<StopGeofence>> filterByLoad(String loadId);

    Observable<Boolean> containsFencesForLoad(String loadId);
}
