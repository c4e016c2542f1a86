// Stand-in for the navigation SDK's route manager: keeps the engine's stops (see CopilotMgr).
package com.elrorio.cpik.route;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopList;

public class RouteMgr {
    private RouteMgr() {}

    public static void removeAllStops() throws RouteException, CopilotException {
        synchronized (CopilotMgr.class) {
            CopilotMgr.stops().clear();
            CopilotMgr.refreshView();
        }
    }

    public static void addStops(RouteEnums.AddStopPurpose purpose, StopList newStops, RouteEnums.RoutePreviewMode previewMode)
            throws RouteException, CopilotException {
        synchronized (CopilotMgr.class) {
            StopList stops = CopilotMgr.stops();
            if (newStops == null || newStops.isEmpty()) throw new RouteException("No stops to add");
            for (Stop stop : newStops) if (stop == null) throw new RouteException("A stop is not resolved");
            if (purpose == RouteEnums.AddStopPurpose.NEW_CURRENT_DESTINATION) stops.clear();
            for (Stop stop : newStops) stops.add(stop);
            CopilotMgr.refreshView();
        }
    }

    /** A copy of the engine's stops. */
    public static StopList getStopList() throws RouteException, CopilotException {
        synchronized (CopilotMgr.class) {
            StopList copy = new StopList();
            for (Stop stop : CopilotMgr.stops()) copy.add(stop);
            return copy;
        }
    }

    public static void setActiveVehicleRoutingProfile(VehicleRoutingProfile profile) throws CopilotException {
        CopilotMgr.setProfile(profile);
    }
}
