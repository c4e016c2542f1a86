package com.vellaria.transflonowplus.util.location.clients;

import com.vellaria.transflonowplus.util.location.LocationClientListener;

/**
 * A source of the device's location: connect with a listener, then ask for one fix or for updates
 * at an interval (ms) and accuracy (0 high, 1 balanced, else low power).
 */
public interface BaseLocationClient {

    void connect(LocationClientListener listener);

    void disconnect();

    boolean isConnected();

    void getCurrentLocation();

    void enableUpdates(int interval, int accuracy);

    void disableUpdates();
}
