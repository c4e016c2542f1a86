package com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event.table;

/**
 * Columns of the event fence table.
 */
public interface EventGeofenceColumns {
    String REQUEST_ID = "requestId";
    String EVENT_ID = "eventId";
    String RADIUS = "radius";
    String LNG = "lng";
    String LAT = "lat";
    String TRANSITION_TYPE = "transitionType";
}
