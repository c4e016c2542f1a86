package com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.table;

/**
 * Columns of the stop fence table.
 */
public interface StopGeofenceTableColumns {
    String REQUEST_ID = "requestId";
    String STOP_FENCE_TYPE = "stopFenceType";
    String STOP_ID = "stopId";
    String LOAD_ID = "loadId";
    String STOP_MESSAGE = "stopMessage";
    String EVENT_MESSAGE = "eventMessage";
    String AUTO_HANDLE = "autoHandle";
    String RADIUS = "radius";
    String LNG = "lng";
    String LAT = "lat";
    String TRANSITION_TYPE = "transitionType";
}
