package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;

import rx.Observable;

/**
 * Base of the operations that drive their subscriber themselves (see CachedOperation): an RxJava
 * OnSubscribe holding the context used for api and db calls.
 *
 * @param <T> Type of Object or Type of Object List that will be worked upon.
 */
public abstract class AbsOperation<T> implements Observable.OnSubscribe<T> {

    /**
     * Global use context used for api and db calls.
     */
    protected final Context mContext;

    /**
     * @param context Should be an application context.
     */
    protected AbsOperation(Context context) {
        mContext = context;
    }
}
