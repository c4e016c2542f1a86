package com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event;

import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;

import java.util.List;

public interface IEventGeofenceLocalStore {

    /**
     * Returns how many fences were written.
     */
    int saveEventFences(List<EventGeofence> geofences);

    List<EventGeofence> getAllFences();

    /**
     * Returns how many fences were removed.
     */
    int removeAllFences();
}
