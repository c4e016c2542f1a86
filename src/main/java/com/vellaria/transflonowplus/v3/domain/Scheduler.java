package com.vellaria.transflonowplus.v3.domain;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 threading for the domain streams: the work runs on the io scheduler and its results are
 * delivered on the main thread.
 */
public final class Scheduler {

    private Scheduler() {
    }

    public static <T> Observable.Transformer<T, T> observable() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
