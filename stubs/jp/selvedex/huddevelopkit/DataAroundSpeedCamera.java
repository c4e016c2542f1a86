// Stand-in for the HUD development kit: a speed camera near the car.
package jp.selvedex.huddevelopkit;

public class DataAroundSpeedCamera {
    public double latitude;
    public double longitude;
    /** Camera type code. */
    public int type;
    public HUDConstants.SpeedCameraGroupMask group;

    public DataAroundSpeedCamera() {}

    public DataAroundSpeedCamera(double latitude, double longitude, int type, HUDConstants.SpeedCameraGroupMask group) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.group = group;
    }
}
