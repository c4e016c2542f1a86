// Stand-in for the HUD development kit: the coarse AR route (sent under key 1154).
package jp.selvedex.huddevelopkit.controller.model;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataARRoute;
import jp.selvedex.huddevelopkit.HUDConstants.RouteGranularity;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CoarseArData extends SendData {
    public int routeId;
    public RouteGranularity routeGranularity;
    public ArrayList<DataARRoute> routes;

    @Override
    public void clear() {
        routeId = 0;
        routeGranularity = null;
        routes = null;
    }

    @Override
    public CoarseArData copy() {
        CoarseArData copy = new CoarseArData();
        copy.routeId = routeId;
        copy.routeGranularity = routeGranularity;
        copy.routes = routes == null ? null : new ArrayList<>(routes);
        return copy;
    }

    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        if (routeGranularity == null) return TransmitResult.Transmit_Lack_Data;
        int count = 0;
        if (routes != null) for (DataARRoute r : routes) if (r != null) count++;
        out.putInt(routeId).putEnum(routeGranularity).putShort(count);
        if (routes != null) {
            for (DataARRoute route : routes) {
                if (route == null) continue;
                out.putDouble(route.startLatitude).putDouble(route.startLongitude)
                        .putDouble(route.endtLatitude).putDouble(route.endLongitude).putString(route.color);
            }
        }
        return TransmitResult.Transmit_All_Data;
    }
}
