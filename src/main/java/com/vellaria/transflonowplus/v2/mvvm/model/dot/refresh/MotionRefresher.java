/*
 * Polls for DOT refreshes on a fixed timer while the duty status allows it. shouldStart admits
 * statuses 0 to 3. schedule starts an interval that asks the listener for a state-updating
 * refresh. shouldStop ends polling on statuses 3, 8 or 9, or once five minutes have passed since
 * schedule.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot.refresh;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MotionRefresher extends Refresher<DOTViewState> {

    private static final long INITIAL_DELAY_SECONDS = 10L;
    private static final long PERIOD_SECONDS = 30L;

    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), measured from start.
     */
    private static final long TIMEOUT = 5 * 60 * 1000;
    private long start;


    public MotionRefresher(Listener listener) {
        super(listener);
    }


    @Override
    public boolean shouldStart(DOTViewState dotViewState) {
        int dutyStatus = dotViewState.getDutyStatus();
        return dutyStatus == 0 ||
               dutyStatus == 1 ||
               dutyStatus == 2 ||
               dutyStatus == 3;
    }

    @Override
    public boolean shouldStop(DOTViewState dotViewState) {
        // The timeout is only checked when a caller asks; the interval keeps firing until
        // unSchedule.
        if (System.currentTimeMillis() > start + TIMEOUT) {
            return true;
        }

        int dutyStatus = dotViewState.getDutyStatus();
        return dutyStatus == 3 ||
               dutyStatus == 8 ||
               dutyStatus == 9;
    }

    @Override
    public void schedule() {
        super.schedule();

        start = System.currentTimeMillis();
        // The first tick comes after 10 s and then every 30 s, so at 10, 40, 70 s and so on.
        subscription = Observable.interval(INITIAL_DELAY_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS)

                                 .subscribe(aLong -> {
                                     log("onRefresh()");
                                     listener.onRefresh(true);
                                 });
    }
}
