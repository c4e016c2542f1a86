package com.vellaria.transflonowplus.util.location;

import android.location.Location;

/**
 * What a location client reports: its connection and each location.
 */
public interface LocationClientListener {

    void onLocationClientConnected();

    void onLocationClientConnectionFailed();

    void onLocationResult(Location location);
}
