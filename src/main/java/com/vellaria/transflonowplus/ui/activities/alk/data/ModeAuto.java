/*
 * Navigation mode with id 1 that turns a trip into the active route. setNewTrip stores the pending
 * trip, and both start and resume call prepare to plan it. prepare drops completed stops from the
 * trip, replaces the route stops with the converted list and records the trip as loaded. getTrip
 * returns that loaded trip, which a mode switch or clearing the stops sets back to null.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteMgr;

public class ModeAuto extends Mode {
    private Trip newTrip;
    private Trip loadedTrip;
    private final ALkDataConverter aLkDataConverter;

    public ModeAuto() {
        super(1);
        this.aLkDataConverter = new ALkDataConverter();
    }

    @Override
    protected void start() {
        prepare();
    }

    @Override
    public void prepareForStateTransition() {
        loadedTrip = null;
    }

    @Override
    protected void resume() {
        prepare();
    }

    @Override
    protected void setNewTrip(Trip newTrip) {
        this.newTrip = newTrip;
    }

    @Override
    protected Trip getTrip() {
        return loadedTrip;
    }

    public void prepare() {
        // With no pending trip, every route stop is removed and the loaded trip cleared. A
        // non-empty trip first loses its completed stops, then planning runs even if no stops are
        // left.
        if (newTrip == null) {
            removeAllStops();
            return;
        } else if (!newTrip.stopList.isEmpty()) removeCompletedStops();

        planTrip();
    }

    /**
     * Edits the pending trip's own stop list in place, so the caller's Trip object loses its
     * completed stops too.
     */
    private void removeCompletedStops() {
        RouteListHelper routeListHelper = new RouteListHelper();
        routeListHelper.removeCompletedStopsFromTrip(newTrip.stopList);
    }

    private void planTrip() {
        try {
            // Old stops are removed first so the new stops replace the route; loadedTrip is set
            // only if both calls succeed. If any stop failed to geocode, the converter returns an
            // empty list.
            RouteMgr.removeAllStops();
            RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_CURRENT_DESTINATION, aLkDataConverter.stopListToAlkStopList(newTrip.stopList), RouteEnums.RoutePreviewMode.PREVIEW_TRIP_MAP);
            loadedTrip = newTrip;
        } catch (RouteException | CopilotException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void removeAllStops() {
        super.removeAllStops();
        loadedTrip = null;
    }
}
