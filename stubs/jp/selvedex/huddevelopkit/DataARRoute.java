// Stand-in for the HUD development kit: one segment of the coarse AR route (field names as the
// kit's CoarseArController reads them).
package jp.selvedex.huddevelopkit;

public class DataARRoute {
    public double startLatitude;
    public double endtLatitude;
    public double startLongitude;
    public double endLongitude;
    /** Segment colour as "#RRGGBB". */
    public String color;
}
