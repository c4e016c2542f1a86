// Stand-in for the HUD development kit: a speed camera near the car.
package jp.selvedex.huddevelopkit;

public class DataAroundSpeedCamera {
    public double latitude;
    public double longitude;
    /** Camera type code. */
    public int type;
    public HUDConstants.SpeedCameraGroupMask group;
}
