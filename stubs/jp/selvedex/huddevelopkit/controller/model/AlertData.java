// Stand-in for the HUD development kit: the pending alert (sent under key 1036).
package jp.selvedex.huddevelopkit.controller.model;

import jp.selvedex.huddevelopkit.HUDConstants.AlertKind;
import jp.selvedex.huddevelopkit.HUDConstants.DistanceUnit;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class AlertData extends SendData {
    public AlertKind alertKind;
    public int alertMark;
    public String alertDistance;
    public DistanceUnit distanceUnit;
    public boolean distanceSet;

    @Override
    public void clear() {
        alertKind = AlertKind.NONE;
        alertMark = 0;
        alertDistance = null;
        distanceUnit = null;
        distanceSet = false;
    }

    @Override
    public AlertData copy() {
        AlertData copy = new AlertData();
        copy.alertKind = alertKind;
        copy.alertMark = alertMark;
        copy.alertDistance = alertDistance;
        copy.distanceUnit = distanceUnit;
        copy.distanceSet = distanceSet;
        return copy;
    }

    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        if (alertKind == null) return TransmitResult.Transmit_Lack_Data;
        out.putEnum(alertKind).putByte(alertMark).putBoolean(distanceSet);
        if (distanceSet) out.putString(alertDistance).putEnum(distanceUnit);
        return TransmitResult.Transmit_All_Data;
    }
}
