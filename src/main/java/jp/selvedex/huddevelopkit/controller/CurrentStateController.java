/*
 * Accumulates the navigation display state for one send: clock, map and unit settings, layer
 * visibility and filter, speed limit, route ID, distance to destination, keyed guide points,
 * waypoints and arrival time. send() logs the state, tells HudManager whether the route ID is
 * valid, and then ships the state by protocol version. Version 4 stamps a sequence number from
 * HudManager and transmits a filled TransmitData with 768. Version 3 passes the data to
 * DeviceSender. The state is cleared after each send. Unlike the sibling controllers, start()
 * keeps an existing data object and only clears it. stop() sets it to null, so setters and send()
 * are ignored until start().
 */
package jp.selvedex.huddevelopkit.controller;

import java.util.EnumSet;

import jp.selvedex.huddevelopkit.HUDConstants.DistanceUnit;
import jp.selvedex.huddevelopkit.HUDConstants.GuideTargetNum;
import jp.selvedex.huddevelopkit.HUDConstants.MapColor;
import jp.selvedex.huddevelopkit.HUDConstants.SettingBackground;
import jp.selvedex.huddevelopkit.HUDConstants.SpeedCameraGroupMask;
import jp.selvedex.huddevelopkit.HUDConstants.TimeFormat;
import jp.selvedex.huddevelopkit.HUDConstants.UnitTypeSystem;
import jp.selvedex.huddevelopkit.HUDConstants.WaypointNum;
import jp.selvedex.huddevelopkit.controller.model.CurrentStateData;
import jp.selvedex.huddevelopkit.controller.model.GuideTargetData;
import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.controller.model.WaypointData;
import jp.selvedex.huddevelopkit.device.DeviceSender;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CurrentStateController {
	private static CurrentStateController instance = new CurrentStateController();
	
	private CurrentStateData data;
	
	private CurrentStateController() {
		data = new CurrentStateData();
	}
	
	public static synchronized CurrentStateController getInstance() {
		return instance;
	}
	
	public synchronized void start() {
		// A new object is created only when data is null, after stop(). Because the constructor
		// already made one, the first start() just clears it.
		if(data == null) {
			data = new CurrentStateData();
		}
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
	 * All six date and time fields are written in one call. No range check is done here; for
	 * example, month 13 is stored as given.
	 */
	public synchronized void setDate(int year, int month, int day, int hour, int minute, int second) {
		if(data == null) { return; }

		data.year = year;
		data.month = month;
		data.day = day;
		data.hour = hour;
		data.minute = minute;
		data.second = second;
	}

	public synchronized void setMapColor(MapColor mapColor) {
		if(data == null) { return; }

		data.mapColor = mapColor;
	}

	public synchronized void setTimeFormat(TimeFormat timeFormat) {
		if(data == null) { return; }

		data.timeFormat = timeFormat;
	}

	public synchronized void setDemo(boolean demo) {
		if(data == null) { return; }

		data.demo = demo;
	}

	public synchronized void setMeasurement(UnitTypeSystem measurement) {
		if(data == null) { return; }

		data.measurement = measurement;
	}

	public synchronized void setBackground(SettingBackground background) {
		if(data == null) { return; }

		data.background = background;
	}

	/**
	 * The set is stored by reference. describe() calls toString() on it, so a null filter would
	 * fail there when debug logging is on.
	 */
	public synchronized void setSpeedFilter(EnumSet<SpeedCameraGroupMask> speedFilter) {
		if(data == null) { return; }

		data.speedFilter = speedFilter;
	}

	public synchronized void setVisibility(boolean poiVisible, boolean congestionVisible, boolean smoothVisible, boolean restrictVisible, boolean speedCameraVisible) {
		if(data == null) { return; }

		data.poiVisible = poiVisible;
		data.congestionVisible = congestionVisible;
		data.smoothVisible = smoothVisible;
		data.restrictVisible = restrictVisible;
		data.speedCameraVisible = speedCameraVisible;
	}

	public synchronized void setSpeedLimit(int speedLimit, boolean overSpeed) {
		if(data == null) { return; }

		data.speedLimit = speedLimit;
		data.overSpeed = overSpeed;
	}

	public synchronized void setRouteId(int routeId) {
		if(data == null) { return; }

		data.routeId = routeId;
	}

	public synchronized void setDistanceToDestination(int distanceToDestination) {
		if(data == null) { return; }

		data.distanceToDestination = distanceToDestination;
	}

	public synchronized void putGuidePoint(GuideTargetNum targetNum, int id, int distanceInt, String distanceStr, DistanceUnit unit) {
		if(data == null) { return; }

		// A null key cannot be stored, so the call is logged at level 6 and ignored. Nothing
		// already in guideTargets changes.
		if(targetNum == null) {
			Logger.getInstance().log(6, "CurrentState", "None", "GuideTargetNum is null");
			return;
		}
		
		GuideTargetData gt = new GuideTargetData(id, distanceInt, distanceStr, unit);
		// put replaces any earlier entry with the same targetNum, so the last call for a slot wins
		// within one send cycle.
		data.guideTargets.put(targetNum, gt);
	}

	public synchronized void setArrivalTime(int hour, int minute) {
		if(data == null) { return; }

		// The arrival time is written into the existing destination object, with its id always set
		// to 0.
		data.destination.id = 0;
		data.destination.arrivalHour = hour;
		data.destination.arrivalMinute = minute;
	}

	public synchronized void putWaypoint(WaypointNum waypointNum, int id, int hour, int minute) {
		if(data == null) { return; }

		// As with guide points, a null waypoint number is logged at level 6 and not stored.
		if(waypointNum == null) {
			Logger.getInstance().log(6, "CurrentState", "None", "WaypointNum is null");
			return;
		}
		WaypointData wp = new WaypointData(id, hour, minute);
		// A repeated waypointNum overwrites the previous waypoint for that slot.
		data.waypoints.put(waypointNum, wp);
	}

	public synchronized void send() {
		if(data == null) { return; }
		
		if(Logger.getInstance().isLoggable(3, "None") == true) {
			String message = describe();
			Logger.getInstance().log(3, "CurrentState", "None", message);
		}
		// Route validity is pushed to HudManager before the version branch, so it is updated even
		// when nothing is transmitted.
		HudManager.getInstance().setRouteValid(isValidRouteId());
		
		int version = HudManager.getInstance().getProtocolVersion();
		if(version == 4) {
			int seq = HudManager.getInstance().getSequence();
			// The sequence is stamped onto data before fillTransmitData is called.
			data.sequence = seq;
			TransmitData transmitData = new TransmitData();
			// Only the Transmit_All_Data result leads to a transmit with 768. Any other result
			// drops this state, because it is cleared below anyway.
			if(data.fillTransmitData(transmitData) == TransmitResult.Transmit_All_Data) {
				DataTransmitter.getInstance().transmit(768, transmitData, true);
			}
		}
		else if(version == 3) {
			DeviceSender.getInstance().send(data);
		}
		
		data.clear();
	}

	private String describe() {
		String message = String.format("date=%d/%d/%d/%d/%d/%d ", data.year, data.month, data.day, data.hour, data.minute, data.second);
		message += String.format("mapColor=%s timeFormat=%s demo=%d measurement=%s ", data.mapColor, data.timeFormat, (data.demo) ? 1:0, data.measurement);
		message += String.format("background=%s ", data.background);
		// Commas in the set's text become '|'; for example, "[X, Y]" logs as "[X| Y]".
		message += String.format("speed=%s ", data.speedFilter.toString().replace(',', '|'));
		message += String.format("visibility={poi=%d congestion=%d smooth=%d restrict=%d speedcamera=%d} ",
				(data.poiVisible) ? 1:0,
				(data.congestionVisible) ? 1:0,
				(data.smoothVisible) ? 1:0,
				(data.restrictVisible) ? 1:0,
				(data.speedCameraVisible) ? 1:0);
		message += String.format("speedLimit=%d overSpeed=%d ", data.speedLimit, (data.overSpeed) ? 1:0);
		message += String.format("routeID=%d ", data.routeId);
		
		if(data.guideTargets.isEmpty() != true) {
			int cnt = data.guideTargets.size();
			message += String.format("num=%d ", cnt);
			message += "guidepointList=";
			// The slots are walked in enum order, not map order, so missing slots print {null} in
			// their place.
			GuideTargetNum[] nums = GuideTargetNum.values();
			for(int i = 0; i < nums.length; i++) {
				// The loop stops before the last constant, so the last GuideTargetNum slot is
				// never printed. With four constants, only the first three slots appear.
				if(i == nums.length - 1) { break; }
				
				GuideTargetData gt = null;
				if(data.guideTargets.containsKey(nums[i]) == true) {
					gt = data.guideTargets.get(nums[i]);
				}
				
				if(gt == null) {
					message += "{null}";
				}
				else {
					message += String.format("{id=%d distInt=%d distStr=\"%s\" unit=%s}",
							gt.id, gt.distanceInt, gt.distanceStr, gt.unit);
				}
			}
		}
		else {
			message += "num=0 guidepointList=null ";
		}
		// A single space is appended as a char, which separates the list from the distance field.
		message += ' ';
		
		message += "distanceToDestination=" + data.distanceToDestination;
		
		// A null destination is logged as "arrivalTime=null" instead of being dereferenced.
		if(data.destination == null) {
			message += "destination={arrivalTime=null} ";
		}
		else {
			message += String.format(" destination={arrivalTime=%d:%d} ",
					data.destination.arrivalHour, data.destination.arrivalMinute);
		}
		
		if(data.waypoints.isEmpty() != true) {
			message += String.format("num=%d ", data.waypoints.size());
			message += "waypointList=";
			WaypointNum[] nums = WaypointNum.values();
			for(int i = 0; i < nums.length; i++) {
				// As with guide points, the last WaypointNum slot is skipped, and absent slots
				// print {null}.
				if(i == nums.length - 1) { break; }
				
				WaypointData wp = null;
				if(data.waypoints.containsKey(nums[i]) == true) {
					wp = data.waypoints.get(nums[i]);
				}
				if(wp == null) {
					message += "{null}";
				}
				else {
					message += String.format("{id=%d arrivalTime=%d:%d}",
							wp.id, wp.arrivalHour, wp.arrivalMinute);
				}
			}
		}
		else {
			message += "num=0 waypointList=null ";
		}
		return message;
	}

	// 0 and the range -15..-1 do not count as a valid route ID
	private boolean isValidRouteId() {
		// Worked cases: 0 gives false here, -1 and -15 give false below, and -16 and 7 give true.
		if(data.routeId == 0) {
			return false;
		}
		
		return (data.routeId < -15) || (data.routeId >= 0);
	}
}
