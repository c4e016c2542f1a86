/*
 * Holds an AR route (route ID, granularity and a list of segments) in a single shared instance.
 * send() logs it and, when sending is enabled, queues a copy under key 1154. Unlike the sibling
 * controllers, send() does not clear the data afterwards. The same route therefore stays in place
 * and is queued again on each send() until setRoute, refresh() or start() replaces or clears it.
 * stop() sets the data to null, so all calls do nothing until start().
 */
package jp.selvedex.huddevelopkit.controller;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataARRoute;
import jp.selvedex.huddevelopkit.HUDConstants.RouteGranularity;
import jp.selvedex.huddevelopkit.controller.model.CoarseArData;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;

public class CoarseArController {
	private static CoarseArController instance = new CoarseArController();

	private CoarseArData data;

	private CoarseArController() {
		data = new CoarseArData();
	}

	public static synchronized CoarseArController getInstance() {
		return instance;
	}

	public synchronized void start() {
		data = new CoarseArData();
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
	 * The ID, granularity and segment list are replaced together. The list is kept by reference,
	 * not copied.
	 */
	public synchronized void setRoute(int routeId, RouteGranularity routeGranularity, ArrayList<DataARRoute> routes) {
		if(data == null) { return; }

		data.routeId = routeId;
		data.routeGranularity = routeGranularity;
		data.routes = routes;
	}

	public synchronized void send() {
		if(data == null) { return; }

		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "CoarseAR", "None", message);
		}
		
		if(HudManager.getInstance().isSendEnabled() == true) {
			// A copy is queued, so later setRoute calls do not change what is already queued.
			CoarseArData sendData = data.copy();
			if(sendData != null) {
				// The existing entry under 1154 is removed before the new copy is added.
				SendQueue.getInstance().remove(1154);
				SendQueue.getInstance().add(1154, sendData);
			}
		}
	}

	/**
	 * Only the route ID and segments are logged; granularity is not included. A null or empty list
	 * prints "num=0 list=null", and at most the first five segments are listed, with each
	 * segment's start and end coordinates and color.
	 */
	private String describe() {
		String message = String.format("routeID=%d ", data.routeId);
		if((data.routes == null) || (data.routes.isEmpty() == true)) {
			message += "num=0 list=null";
		}
		else {
			int cnt = data.routes.size();
			message += String.format("num=%d list=", cnt);
			// only the first five entries are logged
			for(int i = 0; ((i < cnt) && (i < 5)); i++) {
				DataARRoute route = data.routes.get(i);
				if(route == null) {
					message += "{null}";
				}
				else {
					message += String.format("{slat=%f elat=%f slng=%f elng=%f color=%s}",
							route.startLatitude, route.endtLatitude,
							route.startLongitude, route.endLongitude,
							route.color);
				}
			}
		}
		
		return message;
	}
}
