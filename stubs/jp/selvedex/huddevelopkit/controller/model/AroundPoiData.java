// Stand-in for the HUD development kit: the POIs around the car (sent under key 1027).
package jp.selvedex.huddevelopkit.controller.model;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataAroundPOI;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class AroundPoiData extends SendData {
    public ArrayList<DataAroundPOI> pois;

    @Override
    public void clear() {
        pois = null;
    }

    /** The copy holds its own list, so later changes to the caller's list don't reach it. */
    @Override
    public AroundPoiData copy() {
        AroundPoiData copy = new AroundPoiData();
        copy.pois = pois == null ? null : new ArrayList<>(pois);
        return copy;
    }

    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        int count = 0;
        if (pois != null) for (DataAroundPOI poi : pois) if (poi != null) count++;
        out.putByte(count);
        if (pois != null) {
            for (DataAroundPOI poi : pois) {
                if (poi == null) continue;
                out.putDouble(poi.latitude).putDouble(poi.longitude).putShort(poi.icon);
            }
        }
        return TransmitResult.Transmit_All_Data;
    }
}
