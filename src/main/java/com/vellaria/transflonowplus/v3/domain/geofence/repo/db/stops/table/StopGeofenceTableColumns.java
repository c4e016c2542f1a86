package com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.table;

/**
 * The stop fence table's columns. The table and its helper spell the column names out, so no
 * constant is held here.
 */
public interface StopGeofenceTableColumns {
}
