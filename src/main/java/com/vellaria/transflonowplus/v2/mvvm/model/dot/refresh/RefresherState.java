/*
 * Switches between a default and a motion refresher, unscheduling one before scheduling the other,
 * and forwards every tick from either to its own listener. setMotionState enters motion mode only
 * when the motion refresher's shouldStart accepts the state. onRefreshCompleted, fed with the
 * refreshed state, drops back to default when the motion refresher says to stop.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot.refresh;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;

public class RefresherState implements Refresher.Listener {

    private final static String TAG = Refresher.TAG + RefresherState.class.getSimpleName();
    private final Listener listener;
    /**
     * This is null until a set...State call succeeds, so onRefreshCompleted does nothing before
     * that.
     */
    private Refresher currentRefresher;
    private final DefaultRefresher defaultRefresher;
    private final MotionRefresher motionRefresher;


    public RefresherState(Listener listener) {
        this.listener = listener;
        this.defaultRefresher = new DefaultRefresher(this);
        this.motionRefresher = new MotionRefresher(this);
    }

    public void setDefaultState() {
        motionRefresher.unSchedule();
        setState(defaultRefresher);
        defaultRefresher.schedule();
    }

    public void setMotionState(DOTViewState dotViewState) {
        // If the status does not qualify, nothing changes and whichever refresher is current keeps
        // running.
        if (motionRefresher.shouldStart(dotViewState)) {
            defaultRefresher.unSchedule();
            setState(motionRefresher);
            motionRefresher.schedule();
        }
    }

    public void onRefreshCompleted(DOTViewState dotViewState) {
        Log.d(TAG, "onRefreshCompleted()");
        // Only motion mode has a stop condition; in default mode a completed refresh changes
        // nothing.
        if (currentRefresher == motionRefresher) {
            if (motionRefresher.shouldStop(dotViewState)) {
                motionRefresher.unSchedule();
                setState(defaultRefresher);
                defaultRefresher.schedule();
            }
        }
    }

    private void setState(Refresher refresher) {
        this.currentRefresher = refresher;
    }

    @Override
    public void onRefresh(boolean force) {
        this.listener.onRefresh(force);
    }

    /**
     * Stops both timers but leaves currentRefresher as it was.
     */
    public void clear() {
        motionRefresher.unSchedule();
        defaultRefresher.unSchedule();
    }

    public interface Listener {
        void onRefresh(boolean force);
    }
}
