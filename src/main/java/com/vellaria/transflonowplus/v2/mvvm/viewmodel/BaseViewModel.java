package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

/**
 * Base of the v2 view models: the loading event every screen shows a progress indicator from.
 */
public class BaseViewModel extends ViewModel {

    protected final SingleLiveEvent<LoadingEventResponse> showLoadingEvent = new SingleLiveEvent<>();

    public LiveData<LoadingEventResponse> getShowLoadingEvent() {
        return showLoadingEvent;
    }
}
