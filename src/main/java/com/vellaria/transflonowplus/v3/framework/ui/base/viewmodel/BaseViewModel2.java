/*
 * Base view model that owns Rx work from both RxJava 1 and RxJava 3 and exposes navigation, alert
 * and loading events. Subclasses register work with addSubscription or addDisposable and publish
 * UI state through showLoading, dismissLoading and setAlert, while BaseActivity2 and BaseFragment2
 * observe the alert and loading events. onCleared releases all registered work together.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel;

import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.AlertView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.LoadingView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.NavigationView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseViewModel2 extends ViewModel {
    private final CompositeSubscription compositeSubscription;
    private final CompositeDisposable disposable;

    //events
    private final SingleLiveEvent<NavigationView> navigation;
    private final SingleLiveEvent<AlertView> alert;
    private final SingleLiveEvent<LoadingView> loading;

    public BaseViewModel2() {
        Log.d("ViewModelLifecycle: Constructor()", getClass().getSimpleName());
        this.compositeSubscription = new CompositeSubscription();
        this.disposable = new CompositeDisposable();
        this.navigation = new SingleLiveEvent<>();
        this.alert = new SingleLiveEvent<>();
        this.loading = new SingleLiveEvent<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d("ViewModelLifecycle: onCleared()", getClass().getSimpleName());
        // Unsubscribing and disposing here stops work still running after the view model is
        // discarded; work not registered through addSubscription or addDisposable is not stopped.
        compositeSubscription.unsubscribe();
        disposable.dispose();
    }

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    protected void addDisposable(Disposable disposable) {
        this.disposable.add(disposable);
    }

    public SingleLiveEvent<NavigationView> getNavigation() {
        return navigation;
    }

    public SingleLiveEvent<AlertView> getAlert() {
        return alert;
    }

    public SingleLiveEvent<LoadingView> getLoading() {
        return loading;
    }

    protected void dismissLoading() {
        loading.setValue(LoadingView.dismiss());
    }

    /**
     * These helpers call setValue rather than postValue, so they must be called on the main
     * thread.
     */
    protected void showLoading(String msg) {
        loading.setValue(LoadingView.show(msg));
    }

    protected void showLoading() {
        showLoading("Loading...");
    }

    /**
     * A single-argument alert carries a null title.
     */
    protected void setAlert(String msg) {
        alert.setValue(new AlertView(null, msg));
    }

    protected void setAlert(String title, String msg) {
        alert.setValue(new AlertView(title, msg));
    }
}
