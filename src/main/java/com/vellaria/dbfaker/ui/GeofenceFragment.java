package com.vellaria.dbfaker.ui;

/**
 * The geofence locations of the loads' stops.
 */
public class GeofenceFragment extends BaseFragment {

    @Override
    protected String getTableName() {
        return "stop_geofences";
    }
}
