/*
 * Collects the list of surrounding POIs for one send cycle in a single shared instance. setPois
 * stores the list, and send() logs a summary, queues a copy under key 1027 when sending is
 * enabled, and then clears the data. stop() sets the data to null, so setters and send() do
 * nothing until start() creates a new object. Every public method is synchronized on the one
 * instance.
 */
package jp.selvedex.huddevelopkit.controller;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataAroundPOI;
import jp.selvedex.huddevelopkit.controller.model.AroundPoiData;
import jp.selvedex.huddevelopkit.controller.model.SendData;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;

public class AroundPoiController {
	private static AroundPoiController instance = new AroundPoiController();

	private AroundPoiData data;

	private AroundPoiController() {
		data = new AroundPoiData();
	}

	public static synchronized AroundPoiController getInstance() {
		return instance;
	}

	public synchronized void start() {
		data = new AroundPoiData();
		data.clear();
	}

	public synchronized void stop() {
		data = null;
	}

	public synchronized void refresh() {
		if(data == null) { return; }

		data.clear();
	}

	public synchronized void setPois(ArrayList<DataAroundPOI> pois) {
		if(data == null) { return; }

		// The caller's list reference is kept as given, so changes the caller makes to that list
		// before send() show up in the log and the copy.
		data.pois = pois;
	}

	public synchronized void send() {
		if(data == null) { return; }

		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "AroundPOI", "None", message);
		}
		
		if(HudManager.getInstance().isSendEnabled() == true) {
			SendData sendData = data.copy();
			if(sendData != null) {
				// Any entry under 1027 is removed before the new copy is added under the same key.
				SendQueue.getInstance().remove(1027);
				SendQueue.getInstance().add(1027, sendData);
			}
		}
		
		data.clear();
	}

	/**
	 * A null list and an empty list both log as "num=0 list=null". For a list of 8 entries, the
	 * log shows num=8 and then only the first five entries. Null entries print as {null}, and icon
	 * prints as at least four hex digits.
	 */
	private String describe() {
		String message = null;
		if((data.pois == null) || (data.pois.isEmpty() == true)) {
			message = String.format("num=0 list=null");
		}
		else {
			int cnt = data.pois.size();
			message = String.format("num=%d list=", cnt);
			// only the first five entries are logged
			for(int i = 0; ((i < cnt) && (i < 5)); i++) {
				DataAroundPOI poi = data.pois.get(i);
				if(poi == null) {
					message += "{null}";
				}
				else {
					message += String.format("{lat=%f lng=%f icon=%04X}", poi.latitude, poi.longitude, poi.icon);
				}
			}
		}
		
		return message;
	}
}
