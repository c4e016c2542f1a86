/*
 * Gathers one vehicle-state sample (position, speed, bearing, motion, GPS and signal state, and
 * the road, route, tunnel and sequentiality flags) in a single shared instance. send() ships the
 * sample by the protocol version that HudManager reports. Version 4 fills a TransmitData and
 * passes it to DataTransmitter with 512. Version 3 passes the data object to DeviceSender. Any
 * other version sends nothing. This send() neither checks isSendEnabled nor queues a copy. stop()
 * sets the data to null, so all calls are ignored until start(), and every send() clears the
 * sample afterwards.
 */
package jp.selvedex.huddevelopkit.controller;

import jp.selvedex.huddevelopkit.HUDConstants.GpsState;
import jp.selvedex.huddevelopkit.HUDConstants.SignalState;
import jp.selvedex.huddevelopkit.controller.model.CarConditionData;
import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.device.DeviceSender;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CarConditionController {
	private static CarConditionController instance = new CarConditionController();

	private CarConditionData data;

	private CarConditionController() {
		data = new CarConditionData();
	}

	public static synchronized CarConditionController getInstance() {
		return instance;
	}

	public synchronized void start() {
		// start() always builds a new data object, dropping any sample set before it.
		data = new CarConditionData();
		data.clear();
	}

	public synchronized void stop() {
		data = null;
	}

	public synchronized void refresh() {
		if(data == null) { return; }

		data.clear();
	}

	/**
	 * Latitude and longitude are set together, so they always come from the same call.
	 */
	public synchronized void setPosition(double latitude, double longitude) {
		if(data == null) { return; }

		data.latitude = latitude;
		data.longitude = longitude;
	}

	public synchronized void setSpeed(float speed) {
		if(data == null) { return; }

		data.speed = speed;
	}

	public synchronized void setBearing(float bearing) {
		if(data == null) { return; }

		data.bearing = bearing;
	}

	/**
	 * Acceleration, angular velocity and pitch arrive in one call and are stored as a group.
	 */
	public synchronized void setAcceleration(float acceleration, float angularVelocity, float pitch) {
		if(data == null) { return; }

		data.acceleration = acceleration;
		data.angularVelocity = angularVelocity;
		data.pitch = pitch;
	}

	public synchronized void setGpsState(GpsState gpsState) {
		if(data == null) { return; }

		data.gpsState = gpsState;
	}

	public synchronized void setSignalState(SignalState signalState) {
		if(data == null) { return; }

		data.signalState = signalState;
	}

	public synchronized void setOnRoad(boolean onRoad) {
		if(data == null) { return; }

		data.onRoad = onRoad;
	}

	public synchronized void setOnRoute(boolean onRoute) {
		if(data == null) { return; }

		data.onRoute = onRoute;
	}

	public synchronized void setInTunnel(boolean inTunnel) {
		if(data == null) { return; }

		data.inTunnel = inTunnel;
	}

	public synchronized void setCarNonSequentiality(boolean carNonSequentiality) {
		if(data == null) { return; }

		data.carNonSequentiality = carNonSequentiality;
	}

	public synchronized void send() {
		if(data == null) { return; }

		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "CarCondition", "None", message);
		}
		
		// The version is read at each send, so a change in HudManager takes effect on the next
		// sample.
		int version = HudManager.getInstance().getProtocolVersion();
		if(version == 4) {
			TransmitData transmitData = new TransmitData();
			// The sample is transmitted only when the fill returns Transmit_All_Data. For any
			// other result the sample is dropped, because clear() below still runs.
			if(data.fillTransmitData(transmitData) == TransmitResult.Transmit_All_Data) {
				DataTransmitter.getInstance().transmit(512, transmitData, true);
			}
		}
		else if(version == 3) {
			// Version 3 hands over the data object itself, not a copy, and this method clears it
			// right after the call returns.
			DeviceSender.getInstance().send(data);
		}
		
		// The sample is cleared after every send, including when nothing was sent, so setters must
		// be called again for the next cycle.
		data.clear();
	}

	private String describe() {
		String message = String.format("lat=%f lng=%f ", data.latitude, data.longitude);
		message += String.format("speed=%f bearing=%f ", data.speed, data.bearing);
		message += String.format("acceleration=%f angularVelocity=%f pitch=%f ", data.acceleration, data.angularVelocity, data.pitch);
		message += String.format("gps=%s signal=%s ", data.gpsState, data.signalState);
		// The booleans are logged as 1 or 0; for example, onRoad=true prints onRoad=1.
		message += String.format("onRoad=%d onRoute=%d inTunnel=%d ", (data.onRoad) ? 1:0, (data.onRoute) ? 1:0, (data.inTunnel) ? 1:0);
		message += String.format("carNonSequentiality=%d ", (data.carNonSequentiality) ? 1:0);
		
		return message;
	}
}
