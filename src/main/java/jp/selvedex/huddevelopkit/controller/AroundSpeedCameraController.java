/*
 * Collects the surrounding speed cameras for one send cycle in a single shared instance.
 * setSpeedCameras stores the caller's list, and send() logs a summary, queues a copy under key
 * 1032 when sending is enabled, and then clears the data. stop() sets the data to null, so every
 * setter and send() returns without effect until start() makes a new object. All public methods
 * are synchronized on the one instance.
 */
package jp.selvedex.huddevelopkit.controller;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataAroundSpeedCamera;
import jp.selvedex.huddevelopkit.controller.model.AroundSpeedCameraData;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;

public class AroundSpeedCameraController {
	private static AroundSpeedCameraController instance = new AroundSpeedCameraController();

	private AroundSpeedCameraData data;

	private AroundSpeedCameraController() {
		data = new AroundSpeedCameraData();
	}

	public static synchronized AroundSpeedCameraController getInstance() {
		return instance;
	}

	public synchronized void start() {
		data = new AroundSpeedCameraData();
		data.clear();
	}

	public synchronized void stop() {
		data = null;
	}

	public synchronized void refresh() {
		if(data == null) { return; }

		data.clear();
	}

	public synchronized void setSpeedCameras(ArrayList<DataAroundSpeedCamera> speedCameras) {
		if(data == null) { return; }

		// The list is stored by reference, not copied here, so later changes to it by the caller
		// are visible to send().
		data.speedCameras = speedCameras;
	}

	public synchronized void send() {
		if(data == null) { return; }

		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "AroundSpeedCamera", "None", message);
		}
		
		if(HudManager.getInstance().isSendEnabled() == true) {
			// A copy is queued because data is cleared at the end of this call.
			AroundSpeedCameraData sendData = data.copy();
			if(sendData != null) {
				// The previous entry under 1032 is removed before the new copy is added.
				SendQueue.getInstance().remove(1032);
				SendQueue.getInstance().add(1032, sendData);
			}
		}
		
		data.clear();
	}

	/**
	 * An empty list and a null list both give "num=0 list=null". Otherwise the real count is
	 * printed, but only the first five cameras are listed. type prints as two-digit hex; for
	 * example, 3 becomes 03.
	 */
	private String describe() {
		String message = null;
		if((data.speedCameras == null) || (data.speedCameras.isEmpty() == true)) {
			message = String.format("num=0 list=null");
		}
		else {
			int cnt = data.speedCameras.size();
			message = String.format("num=%d list=", cnt);
			// only the first five entries are logged
			for(int i = 0; ((i < cnt) && (i < 5)); i++) {
				DataAroundSpeedCamera speedCamera = data.speedCameras.get(i);
				if(speedCamera == null) {
					message += "{null}";
				}
				else {
					message += String.format("{lat=%f lng=%f type=%02X group=%s}",
							speedCamera.latitude, speedCamera.longitude, speedCamera.type, speedCamera.group);
				}
			}
		}
		
		return message;
	}
}
