package com.vellaria.transflonowplus.v3.domain;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxJava 3 threading for the domain streams: the work runs on the io scheduler and its results are
 * delivered on the main thread, where the view models set their LiveData.
 */
public final class Scheduler3 {

    /**
     * Posts to the main looper, in the order the results arrive.
     */
    private static final io.reactivex.rxjava3.core.Scheduler MAIN =
            Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private Scheduler3() {
    }

    public static <T> ObservableTransformer<T, T> observable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    public static <T> SingleTransformer<T, T> single() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    public static CompletableTransformer completable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }
}
