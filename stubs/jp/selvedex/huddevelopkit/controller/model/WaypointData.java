// Stand-in for the HUD development kit: a waypoint or the destination with its arrival time.
package jp.selvedex.huddevelopkit.controller.model;

public class WaypointData {
    public int id;
    public int arrivalHour;
    public int arrivalMinute;

    public WaypointData(int id, int arrivalHour, int arrivalMinute) {
        this.id = id;
        this.arrivalHour = arrivalHour;
        this.arrivalMinute = arrivalMinute;
    }
}
