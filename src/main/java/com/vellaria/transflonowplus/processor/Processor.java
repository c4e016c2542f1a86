/*
 * Runs an Observable.OnSubscribe on a shared, bounded thread pool and delivers its events on the
 * Android main thread. Each event goes to whichever observer is registered under the operation's
 * key. Observers and last results live in static maps keyed by a long, so a caller can drop its
 * observer, attach a new one with reattach, or read the last result with getPreviousResult while
 * the work goes on. Each Processor instance serves one operation, because the internal observer
 * reads the key that performOperation sets.
 */
package com.vellaria.transflonowplus.processor;

import androidx.collection.SimpleArrayMap;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Processor<Result> {

    /**
     * Set by performOperation and read by the internal observer each time an event arrives.
     */
    private Long mOperationKey;

    private Observer<Result> mInternalObserver;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and grows to at most 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_TIME = 1;

    /**
     * Threads beyond the core size start only once these 50 slots fill; with the queue full and
     * the maximum number of threads busy, the executor rejects the task with
     * RejectedExecutionException.
     */
    private static final LinkedBlockingQueue<Runnable> LINKED_BLOCKING_QUEUE = new LinkedBlockingQueue<>(50);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ProcessorPool-" + counter.incrementAndGet());
            // Daemon threads do not keep the process from exiting.
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MINUTES,
            LINKED_BLOCKING_QUEUE, THREAD_FACTORY);

    /**
     * One observer per key; it is removed when the operation ends, so a later reattach returns
     * false.
     */
    private static SimpleArrayMap<Long, Observer> sObservers = new SimpleArrayMap<>();
    /**
     * Last onNext value per key; it stays after the operation ends until clearOperation removes
     * it.
     */
    private static SimpleArrayMap<Long, Object> sResults = new SimpleArrayMap<>();

    public Processor() {
        initInternalObserver();
    }

    public void unsubscribe(long key) {
        sObservers.remove(key);
    }

    public <T> T getPreviousResult(Class<T> classObject) {
        return getPreviousResult(mOperationKey, classObject);
    }

    public <T> T getPreviousResult(long key, Class<T> classObject) {
        if (sResults.containsKey(key)) {
            return classObject.cast(sResults.get(key));
        }
        return null;
    }

    /**
     * Draws random keys until it finds one that has no stored result.
     */
    public static long getId() {
        Random random = new Random();
        long key;
        do {
            key = Math.abs(random.nextLong());
        } while (sResults.containsKey(key));
        return key;
    }

    public void performOperation(long key, Observable.OnSubscribe<? extends Result> operation, Observer outObserver) {
        mOperationKey = key;
        // Drops any observer and result left from an earlier run under the same key before the new
        // run starts.
        clearOperation();
        if (outObserver != null) {
            sObservers.put(key, outObserver);
        }

        Observable.create((Observable.OnSubscribe<Result>) operation)
                .subscribeOn(Schedulers.from(THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> unsubscribe(key))
                .subscribe(mInternalObserver);
    }

    /**
     * Hands the result of an operation still running under this key to a new observer. False when
     * none runs under it.
     */
    public static boolean reattach(long key, Observer observer) {
        if (!sObservers.containsKey(key)) {
            return false;
        }
        // Replacing the entry sends every later event to the new observer; earlier events are not
        // replayed, but the last result can be read with getPreviousResult.
        sObservers.put(key, observer);
        return true;
    }

    public static void clearOperation(long key) {
        sObservers.remove(key);
        sResults.remove(key);
    }

    private void clearOperation() {
        clearOperation(mOperationKey);
    }

    private void initInternalObserver() {
        mInternalObserver = new Observer<Result>() {
            @Override
            public void onCompleted() {
                if (sObservers.containsKey(mOperationKey)) {
                    sObservers.get(mOperationKey).onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (sObservers.containsKey(mOperationKey)) {
                    sObservers.get(mOperationKey).onError(e);
                }
            }

            @Override
            public void onNext(Result result) {
                // The current observer is looked up on each event, so a reattached observer
                // receives the rest of the stream.
                if (sObservers.containsKey(mOperationKey)) {
                    sObservers.get(mOperationKey).onNext(result);
                }
                // Stored after forwarding, so getPreviousResult returns the latest value even when
                // no observer is attached.
                sResults.put(mOperationKey, result);
            }
        };
    }
}
