package com.vellaria.transflonowplus.processor;

import com.vellaria.transflonowplus.util.Log;

import rx.Observer;

/**
 * Observer with empty callbacks, so a caller overrides only the ones it needs. Errors that no
 * subclass handles are logged.
 *
 * @param <T> Type of the result delivered to onNext.
 */
public class SimpleObserver<T> implements Observer<T> {
    private static final String TAG = Log.getNormalizedTag(SimpleObserver.class);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "operation failed", e);
    }

    @Override
    public void onNext(T result) {
    }
}
