package com.vellaria.transflonowplus.data.model.loads;

import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;

/**
 * A stop's own geofence settings, in place of the fleet's: the same options (radii, the messages
 * and the events sent on miles out, arrival and departure).
 */
public class GeofenceOverride extends GeofenceOptionsConfigResponseModel {
}
