package com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops;

import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;

import java.util.List;

public interface IStopGeofenceLocalStore {

    /**
     * Returns how many fences were written.
     */
    int saveStopGeofences(List<StopGeofence> stopFences);

    /**
     * Removes the fences of one load and returns their request ids.
     */
    List<String> removeLoadFences(String loadId);

    List<StopGeofence> getAllFences();

    /**
     * Returns how many fences were removed.
     */
    int removeAllFences();
}
