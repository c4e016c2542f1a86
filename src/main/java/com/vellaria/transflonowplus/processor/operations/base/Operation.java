package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;

import rx.Observable;
import rx.Subscriber;

/**
 * RxJava friendly wrapper object that can be used anywhere.
 *
 * @param <T> Type of Object or Type of Object List that will be worked upon.
 */
public abstract class Operation<T> implements Observable.OnSubscribe<T> {

    /**
     * Global use context used for api and db calls.
     */
    @SuppressWarnings("WeakerAccess")
    protected final Context mContext;

    /**
     * Reserved for the <code>doWork</code> functionality that kicks off the network or db logic.
     *
     * @return The resultant data.
     * @throws JustThrowable Any error thrown from the server or internally.
     */
    @SuppressWarnings("RedundantThrows")
    protected abstract T doWork() throws JustThrowable;

    /**
     * @param context Should be an application context.
     */
    public Operation(Context context) {
        mContext = context;
    }

    /**
     * Uses <code>doWork</code> functionality to emit the resultant data after work is done.
     *
     * @param observer The Observer to use;
     */
    @Override
    public final void call(Subscriber<? super T> observer) {
        // doWork's result is emitted once, even if null, and then completion follows. A
        // JustThrowable replaces both with onError. Other exceptions are not caught here.
        try {
            T response = doWork();
            observer.onNext(response);
            observer.onCompleted();
        } catch (JustThrowable f) {
            observer.onError(f);
        }
    }
}
