/*
 * Base for timed refreshers. Subclasses decide from a state of type T when to start and stop, and
 * keep their timer in subscription. schedule and unSchedule manage that timer and log each step to
 * both the debug log and the DOT motion file log.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot.refresh;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.util.Log;

import rx.Subscription;

public abstract class Refresher<T> {

    protected static final String TAG = "DOT: ";
    protected Subscription subscription;
    protected final Listener listener;


    public Refresher(Listener listener) {
        this.listener = listener;
    }

    public abstract boolean shouldStart(T t);

    public abstract boolean shouldStop(T t);

    public void schedule() {
        // Cancels any running timer first, so a repeat schedule replaces the earlier subscription
        // instead of adding a second one.
        unSchedule();
        log("schedule()");
    }

    public void unSchedule() {
        log("unSchedule()");
        if (subscription != null && !subscription.isUnsubscribed()) {
            log("unSchedule():unsubscribe()");
            subscription.unsubscribe();
        }
    }

    void log(String log) {
        Log.d(TAG + this.getClass().getSimpleName(), log);
        TransFloApp.FileLogger.appendDOTMotionLog(TAG + this.getClass().getSimpleName() + " --- " + log);
    }

    public interface Listener {
        void onRefresh(boolean shouldUpdateState);
    }
}
