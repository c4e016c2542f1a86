// Stand-in for the HUD development kit: display settings, guidance and arrival times (sent under
// key 768 with protocol 4, or handed to the device sender with protocol 3).
package jp.selvedex.huddevelopkit.controller.model;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import jp.selvedex.huddevelopkit.HUDConstants.GuideTargetNum;
import jp.selvedex.huddevelopkit.HUDConstants.MapColor;
import jp.selvedex.huddevelopkit.HUDConstants.SettingBackground;
import jp.selvedex.huddevelopkit.HUDConstants.SpeedCameraGroupMask;
import jp.selvedex.huddevelopkit.HUDConstants.TimeFormat;
import jp.selvedex.huddevelopkit.HUDConstants.UnitTypeSystem;
import jp.selvedex.huddevelopkit.HUDConstants.WaypointNum;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CurrentStateData extends SendData {
    public int year, month, day, hour, minute, second;
    public MapColor mapColor;
    public TimeFormat timeFormat;
    public boolean demo;
    public UnitTypeSystem measurement;
    public SettingBackground background;
    public EnumSet<SpeedCameraGroupMask> speedFilter;
    public boolean poiVisible, congestionVisible, smoothVisible, restrictVisible, speedCameraVisible;
    public int speedLimit;
    public boolean overSpeed;
    public int routeId;
    public int distanceToDestination;
    public Map<GuideTargetNum, GuideTargetData> guideTargets = new EnumMap<>(GuideTargetNum.class);
    public WaypointData destination;
    public Map<WaypointNum, WaypointData> waypoints = new EnumMap<>(WaypointNum.class);
    public int sequence;

    public CurrentStateData() {
        clear();
    }

    /** Leaves an empty speed filter and a destination with no arrival time, never null. */
    @Override
    public void clear() {
        year = month = day = hour = minute = second = 0;
        mapColor = null;
        timeFormat = null;
        demo = false;
        measurement = null;
        background = null;
        speedFilter = EnumSet.noneOf(SpeedCameraGroupMask.class);
        poiVisible = congestionVisible = smoothVisible = restrictVisible = speedCameraVisible = false;
        speedLimit = 0;
        overSpeed = false;
        routeId = 0;
        distanceToDestination = 0;
        guideTargets.clear();
        destination = new WaypointData(0, 0, 0);
        waypoints.clear();
        sequence = 0;
    }

    @Override
    public CurrentStateData copy() {
        CurrentStateData c = new CurrentStateData();
        c.year = year; c.month = month; c.day = day; c.hour = hour; c.minute = minute; c.second = second;
        c.mapColor = mapColor;
        c.timeFormat = timeFormat;
        c.demo = demo;
        c.measurement = measurement;
        c.background = background;
        c.speedFilter = speedFilter == null ? null : EnumSet.copyOf(speedFilter);
        c.poiVisible = poiVisible; c.congestionVisible = congestionVisible; c.smoothVisible = smoothVisible;
        c.restrictVisible = restrictVisible; c.speedCameraVisible = speedCameraVisible;
        c.speedLimit = speedLimit;
        c.overSpeed = overSpeed;
        c.routeId = routeId;
        c.distanceToDestination = distanceToDestination;
        c.guideTargets.putAll(guideTargets);
        c.destination = destination == null ? null
                : new WaypointData(destination.id, destination.arrivalHour, destination.arrivalMinute);
        c.waypoints.putAll(waypoints);
        c.sequence = sequence;
        return c;
    }

    /** The map colour, time format and unit system are required for the HUD to draw anything. */
    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        if (mapColor == null || timeFormat == null || measurement == null) return TransmitResult.Transmit_Lack_Data;
        int filter = 0;
        if (speedFilter != null) for (SpeedCameraGroupMask m : speedFilter) filter |= 1 << m.ordinal();
        out.putShort(sequence)
                .putShort(year).putByte(month).putByte(day).putByte(hour).putByte(minute).putByte(second)
                .putEnum(mapColor).putEnum(timeFormat).putBoolean(demo).putEnum(measurement).putEnum(background)
                .putByte(filter)
                .putByte((poiVisible ? 1 : 0) | (congestionVisible ? 2 : 0) | (smoothVisible ? 4 : 0)
                        | (restrictVisible ? 8 : 0) | (speedCameraVisible ? 16 : 0))
                .putShort(speedLimit).putBoolean(overSpeed)
                .putInt(routeId).putInt(distanceToDestination);
        out.putByte(guideTargets.size());
        for (Map.Entry<GuideTargetNum, GuideTargetData> e : guideTargets.entrySet()) {
            GuideTargetData gt = e.getValue();
            out.putEnum(e.getKey()).putInt(gt.id).putInt(gt.distanceInt).putString(gt.distanceStr).putEnum(gt.unit);
        }
        boolean hasDestination = destination != null;
        out.putBoolean(hasDestination);
        if (hasDestination) out.putInt(destination.id).putByte(destination.arrivalHour).putByte(destination.arrivalMinute);
        out.putByte(waypoints.size());
        for (Map.Entry<WaypointNum, WaypointData> e : waypoints.entrySet()) {
            WaypointData wp = e.getValue();
            out.putEnum(e.getKey()).putInt(wp.id).putByte(wp.arrivalHour).putByte(wp.arrivalMinute);
        }
        return TransmitResult.Transmit_All_Data;
    }
}
