package com.vellaria.transflonowplus.processor.operations.base;

import android.content.Context;

import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;

import rx.Subscriber;

/**
 * Cached and cloud based code, differentiating between data sources and when to read or write upon them.<br>
 * <b>cache_only:</b> Only do work with local data.<br>
 * <b>cloud_only:</b> Only do work with the data from the API.<br>
 * <b>cache_cloud_sources:</b> Do work with local data and then with API data.
 * @param <T> Type of Object or Type of Object List that will be worked upon.
 * @see Operation
 */
public abstract class CachedOperation<T> extends AbsOperation<T> {

    public static final String DATA_SOURCE_CACHE_ONLY = "cache_only";
    public static final String DATA_SOURCE_CLOUD_ONLY = "cloud_only";
    public static final String DATA_SOURCE_CACHE_CLOUD_SOURCES = "cache_cloud_sources";

    protected final String dataSource;
    protected final ProviderHelper mProviderHelper;

    protected CachedOperation(Context context) {
        super(context);
        dataSource = DATA_SOURCE_CACHE_CLOUD_SOURCES;
        mProviderHelper = ProviderHelper.getInstance(context);
    }

    protected CachedOperation(Context context, String dataSource) {
        super(context);
        this.dataSource = dataSource;
        mProviderHelper = ProviderHelper.getInstance(context);
    }

    protected abstract T getPersisted() throws JustThrowable;
    protected abstract T doWork() throws JustThrowable;
    protected abstract void updatePersisted(T responseObject) throws JustThrowable;

    /**
     * Mainly to be used in an RxJava wrapper.
     *
     * @param observer The Observer to use;
     */
    @Override
    public final void call(Subscriber<? super T> observer) {
        try {
            // dataSource must not be null, because switching on a null String throws. Any unlisted
            // value falls through to the cache-then-cloud path.
            switch (dataSource) {
                case DATA_SOURCE_CACHE_ONLY:
                    observer.onNext(getPersisted());
                    break;
                case DATA_SOURCE_CLOUD_ONLY:
                    T responseCloud = doWork();
                    // The cloud result is persisted before it is emitted, so if updatePersisted
                    // throws, nothing is emitted and onError follows.
                    updatePersisted(responseCloud);
                    observer.onNext(responseCloud);
                    break;
                case DATA_SOURCE_CACHE_CLOUD_SOURCES:
                default:
                    // Emits twice: the current cache first, then the cache re-read after doWork's
                    // result is persisted. The second value is whatever getPersisted returns, not
                    // doWork's own object.
                    observer.onNext(getPersisted());
                    T responseCloudCache = doWork();
                    updatePersisted(responseCloudCache);
                    observer.onNext(getPersisted());
                    break;
            }

            observer.onCompleted();
        } catch (JustThrowable f) {
            f.printStackTrace();
            observer.onError(f);
        }
    }

    /**
     * Outside of RxJava, attempts to read from the local cache before doing cloud-based work, using<br>
     * {@link #updatePersisted(Object)} to save the retrieved items.<br>
     *
     * @return The object or list of objs.
     */
    public T run() {
        // dataSource is ignored here: a non-null cache result wins, otherwise the cloud. A null
        // return means either nothing was found or a failure occurred.
        try {
            T responseLocal = getPersisted();

            // Overriding and returning if there's anything from local, no matter which data source is specified.
            if (responseLocal != null) {
                return responseLocal;
            }

            T responseCloud = doWork();
            updatePersisted(responseCloud);

            return responseCloud;
        } catch (JustThrowable f) {
            f.printStackTrace();
            return null;
        }
    }
}
