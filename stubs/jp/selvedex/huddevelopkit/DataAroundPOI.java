// Stand-in for the HUD development kit: a point of interest near the car.
package jp.selvedex.huddevelopkit;

public class DataAroundPOI {
    public double latitude;
    public double longitude;
    /** Icon code shown by the HUD. */
    public int icon;

    public DataAroundPOI(double latitude, double longitude, int icon) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
    }
}
