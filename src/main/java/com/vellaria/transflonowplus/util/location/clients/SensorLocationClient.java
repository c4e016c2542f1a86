/*
 * Implements BaseLocationClient with empty methods: connect never calls the listener back,
 * isConnected always returns false, and no location is ever requested or delivered.
 */
package com.vellaria.transflonowplus.util.location.clients;

import com.vellaria.transflonowplus.util.location.LocationClientListener;

public class SensorLocationClient implements BaseLocationClient {

	@Override
	public void connect(LocationClientListener mListener) {
	}

	@Override
	public void disconnect() {
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public void getCurrentLocation() {
	}

	@Override
	public void enableUpdates(int interval, int accuracy) {
	}

	@Override
	public void disableUpdates() {
	}
}
