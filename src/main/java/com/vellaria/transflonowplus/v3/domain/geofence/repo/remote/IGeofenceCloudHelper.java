package com.vellaria.transflonowplus.v3.domain.geofence.repo.remote;

import io.reactivex.rxjava3.core.Observable;

/**
 * Reports fence transitions to the server.
 */
public interface IGeofenceCloudHelper {

    /**
     * Emits true once the server has taken the audit.
     */
    Observable<Boolean> sendAudit(GeofenceAuditMessage message);
}
