/*
 * Holds one pending alert (kind, mark, distance and unit) in a single shared instance. Setters
 * fill it, and send() logs it, queues a copy under key 1036 and then clears it. After stop() the
 * data is null, so every setter and send() returns at once until start() builds a new object. All
 * public methods are synchronized on the one instance, so a send() never interleaves with a setter
 * from another thread.
 */
package jp.selvedex.huddevelopkit.controller;

import jp.selvedex.huddevelopkit.HUDConstants.AlertKind;
import jp.selvedex.huddevelopkit.HUDConstants.DistanceUnit;
import jp.selvedex.huddevelopkit.controller.model.AlertData;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;

public class AlertController {
	private static AlertController instance = new AlertController();

	private AlertData data;

	private AlertController() {
		data = new AlertData();
	}

	public static synchronized AlertController getInstance() {
		return instance;
	}

	public synchronized void start() {
		// start() always replaces the data object, so any values set before it are discarded.
		data = new AlertData();
		data.clear();
	}

	public synchronized void stop() {
		data = null;
	}

	public synchronized void refresh() {
		if(data == null) { return; }

		data.clear();
	}

	public synchronized void setAlertKind(AlertKind alertKind) {
		if(data == null) { return; }

		data.alertKind = alertKind;
	}

	public synchronized void setAlertMark(int alertMark) {
		if(data == null) { return; }

		data.alertMark = alertMark;
	}

	public synchronized void setAlertDistance(String alertDistance, DistanceUnit distanceUnit, boolean distanceSet) {
		if(data == null) { return; }

		data.alertDistance = alertDistance;
		data.distanceUnit = distanceUnit;
		// the flag argument says whether the distance given here counts as set
		data.distanceSet = distanceSet;
	}

	/**
	 * The data is cleared at the end whether or not sending was enabled, so each alert must be set
	 * again before the next send().
	 */
	public synchronized void send() {
		if(data == null) { return; }

		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "Alert", "None", message);
		}
		
		if(HudManager.getInstance().isSendEnabled() == true) {
			// The queue gets the result of copy(), not data itself, because this method clears
			// data at its end and later setters keep writing to it.
			AlertData sendData = data.copy();
			if(sendData != null) {
				// The entry under 1036 is removed before the new copy is added under the same key.
				SendQueue.getInstance().remove(1036);
				SendQueue.getInstance().add(1036, sendData);
			}
		}
		
		data.clear();
	}

	/**
	 * %02X prints alertMark as at least two upper-case hex digits; for example, 10 becomes 0A. The
	 * distance is quoted, so an empty string still shows as "".
	 */
	private String describe() {
		return String.format("alertKind=%s alertMark=%02X dist=\"%s\" unit=%s",
				data.alertKind,
				data.alertMark,
				data.alertDistance,
				data.distanceUnit);
	}
}
