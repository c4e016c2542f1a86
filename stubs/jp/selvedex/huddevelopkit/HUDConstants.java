// Stand-in for the HUD development kit (jp.selvedex.huddevelopkit): the constants that the kit's
// controllers use. Written from the controllers' calls; the wire code of each value is its ordinal.
package jp.selvedex.huddevelopkit;

public final class HUDConstants {
    private HUDConstants() {}

    public enum AlertKind { NONE, SPEED_CAMERA, CAUTION_POINT, RAILROAD_CROSSING, MERGE, SHARP_CURVE, ACCIDENT, CONGESTION }

    public enum DistanceUnit { METER, KILOMETER, FEET, YARD, MILE }

    public enum RouteGranularity { FINE, NORMAL, COARSE }

    public enum GpsState { NO_FIX, FIX_2D, FIX_3D }

    public enum SignalState { NONE, WEAK, STRONG }

    public enum GuideTargetNum { FIRST, SECOND, THIRD, NONE }

    public enum MapColor { DAY, NIGHT, AUTO }

    public enum SettingBackground { BLACK, MAP, CAMERA }

    public enum SpeedCameraGroupMask { FIXED, MOBILE, RED_LIGHT, AVERAGE_SPEED }

    public enum TimeFormat { H12, H24 }

    public enum UnitTypeSystem { METRIC, IMPERIAL }

    public enum WaypointNum { FIRST, SECOND, THIRD, FOURTH, NONE }
}
