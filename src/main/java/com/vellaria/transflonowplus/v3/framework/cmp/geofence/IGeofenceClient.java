package com.vellaria.transflonowplus.v3.framework.cmp.geofence;

import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;

import java.util.List;

/**
 * The device's geofence monitoring.
 */
public interface IGeofenceClient {

    <T extends BaseGeofence> void add(List<T> sources);

    /**
     * Stops monitoring the fences with these request ids.
     */
    void remove(List<String> fenceIds);

    void removeAll();

    /**
     * Stops monitoring every fence of one kind: 0 parent, 1 event, 2 stop.
     */
    void remove(int fenceType);
}
