package com.vellaria.transflonowplus.v2.mvvm.model.dot.refresh;

import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * The normal refresh: right away, then at the HOS monitor interval, each tick letting the model
 * serve cached data while it is recent enough.
 */
public class DefaultRefresher extends Refresher<DOTViewState> {

    public DefaultRefresher(Listener listener) {
        super(listener);
    }

    @Override
    public boolean shouldStart(DOTViewState dotViewState) {
        return true;
    }

    @Override
    public boolean shouldStop(DOTViewState dotViewState) {
        return false;
    }

    @Override
    public void schedule() {
        super.schedule();

        subscription = Observable.interval(0L, BehaviorHelper.getHosMonitorCallbackIntervalInSeconds(), TimeUnit.SECONDS)
                .subscribe(tick -> {
                    log("onRefresh()");
                    listener.onRefresh(false);
                });
    }
}
