package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteMgr;

/**
 * A way of running CoPilot: 0 manual (the driver plans), 1 auto (the load's trip is planned).
 * ALKManager keeps one instance of each and switches between them.
 */
public abstract class Mode {
    private final int id;

    protected Mode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Runs on the first navigation screen after CoPilot starts. */
    protected abstract void start();

    /** Runs when ALKManager switches to this mode from the other one. */
    public abstract void prepareForStateTransition();

    /** Runs when CoPilot was already running and is shown again. */
    protected abstract void resume();

    protected abstract void setNewTrip(Trip trip);

    protected abstract Trip getTrip();

    /** Clears CoPilot's stops; a failure is only logged. */
    protected void removeAllStops() {
        try {
            RouteMgr.removeAllStops();
        } catch (RouteException | CopilotException e) {
            e.printStackTrace();
        }
    }
}
