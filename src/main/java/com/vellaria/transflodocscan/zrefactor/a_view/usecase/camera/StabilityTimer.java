/*
 * Waits one second on the computation scheduler, then calls the listener's onStable on the Android
 * main thread, unless stop cancels the wait first.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/*
    This class emulates the behavior of a timer  but reports to its listener once the timer
    has expired.
 */
public class StabilityTimer {
    private Disposable timerDisposable;
    private boolean inProgress;
    private OnStabilityListener listener;

    public StabilityTimer(OnStabilityListener listener) {
        this.listener = listener;
    }

    /**
     * A start while a wait is pending is ignored, so a steady stream of lock events does not push
     * the deadline back. inProgress is not cleared when the timer fires, so after firing, start
     * does nothing until stop is called.
     */
    public void start() {
        if (!inProgress) {
            this.cancel();

            inProgress = true;
            timerDisposable = Completable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onStable);
        }
    }

    public void stop() {
        this.cancel();
    }

    /**
     * Clears the flag even when nothing is pending, so stop always allows the next start.
     */
    private void cancel() {
        inProgress = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public interface OnStabilityListener {
        void onStable();
    }
}
