/*
 * Navigation mode with id 0 whose hooks all do nothing and whose trip is always null, so starting
 * or resuming it leaves the route as it is.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

public class ModeManual extends Mode {

    public ModeManual() {
        super(0);
    }

    @Override
    protected void start() {

    }

    @Override
    public void prepareForStateTransition() {

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void setNewTrip(Trip trip) {

    }

    @Override
    protected Trip getTrip() {
        return null;
    }
}
