// Stand-in for the HUD development kit: one guidance point (a turn ahead and its distance).
package jp.selvedex.huddevelopkit.controller.model;

import jp.selvedex.huddevelopkit.HUDConstants.DistanceUnit;

public class GuideTargetData {
    public final int id;
    public final int distanceInt;
    public final String distanceStr;
    public final DistanceUnit unit;

    public GuideTargetData(int id, int distanceInt, String distanceStr, DistanceUnit unit) {
        this.id = id;
        this.distanceInt = distanceInt;
        this.distanceStr = distanceStr;
        this.unit = unit;
    }
}
