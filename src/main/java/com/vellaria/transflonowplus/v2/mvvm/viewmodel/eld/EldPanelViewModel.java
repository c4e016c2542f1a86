/*
 * Turns the stream of DOT view states from the injected DOTModel into three LiveData values for an
 * ELD panel: a status, a list of timers and the active driver id. The constructor injects its
 * dependencies and then subscribes, so every emission runs processDotViewState. That method builds
 * an EldStatus, posts it only when it differs from the last one, converts the timers and keeps the
 * largest timer count seen so far. The subscription is released in onCleared, and refreshDotData
 * asks the model to refresh with a false flag.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld;

import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTAvailabilityData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;
import com.vellaria.transflonowplus.v2.mvvm.model.eld.EldStatus;
import com.vellaria.transflonowplus.v2.mvvm.model.eld.EldTimer;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldSetterUi;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class EldPanelViewModel extends BaseViewModel {
    /**
     * Threshold of 1800 seconds that toEldStatus uses to choose between the two DOT status values.
     */
    private static final int HALF_HOUR_SECONDS = 30 * 60;
    private final MutableLiveData<EldStatus> eldStatusData;
    private final MutableLiveData<List<EldTimer>> eldTimersData;
    private final MutableLiveData<String> hosUserName;
    private final Subscription dotStateSubscription;
    @Inject DOTModel dotModel;
    @Inject DOTStore dotStore;

    /**
     * Current and previous statuses let processDotViewState skip posting when EldStatus.equals
     * reports no change.
     */
    private EldStatus eldStatusCurrent;
    private EldStatus eldStatusPrevious;
    /**
     * The largest timer list size seen so far, which never decreases: lists of 3 and then 2 timers
     * leave it at 3.
     */
    private int maxTimerCount = 0;

    public EldPanelViewModel() {
        AppComponentProvider.getAppComponent().inject(this);
        eldStatusData = new MutableLiveData<>();
        eldTimersData = new MutableLiveData<>();
        hosUserName = new MutableLiveData<>();

        // This runs after inject, because dotModel is null until injection has filled it.
        dotStateSubscription = dotModel.getDotState().subscribe(this::processDotViewState);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops emissions after the ViewModel is cleared, so processDotViewState no longer writes
        // into its LiveData.
        dotStateSubscription.unsubscribe();
    }

    public MutableLiveData<EldStatus> getEldStatusData() {
        return eldStatusData;
    }

    public MutableLiveData<List<EldTimer>> getEldTimersData() {
        return eldTimersData;
    }

    public MutableLiveData<String> getHosUserName() {
        return hosUserName;
    }

    public int getMaxTimerCount() {
        return maxTimerCount;
    }

    public void refreshDotData() {
        dotModel.onRefresh(false);
    }

    /**
     * Checks run in a fixed priority: first launch wins over not connected, then offline, then
     * logged out, and online is returned only when none of them holds.
     */
    private int getUserStatus(DOTViewState dvs) {
        if (dvs.isFirstLaunch()) {
            return EldData.STATUS_FIRST_TIME;
        } else if (dvs.isNotConnected()) {
            return EldData.STATUS_NOT_CONNECTED;

        } else if (dvs.isOffline()) {
            return EldData.STATUS_OFFLINE;
        }
        else if (dvs.isLoggedOut()) {
            return EldData.STATUS_LOGGED_OUT;
        }

        return EldData.STATUS_ONLINE;
    }

    private void processDotViewState(DOTViewState dvs) {
        EldStatus current = toEldStatus(dvs);
        // The previous status is shifted before the comparison, so the very first emission, whose
        // previous value is null, is always posted.
        eldStatusPrevious = eldStatusCurrent;
        eldStatusCurrent = current;
        // Only publish the status when it differs from the previous one
        if (eldStatusPrevious == null || !eldStatusPrevious.equals(current)) {
            eldStatusData.postValue(eldStatusCurrent);
        }

        List<DOTAvailabilityData> dotTimers = dvs.getTimers();
        List<EldTimer> eldTimers = toEldTimers(dotTimers);

        if (eldTimers.size() > maxTimerCount) maxTimerCount = eldTimers.size();

        // LiveData.setValue must be called on the main thread, whereas the other two values use
        // postValue, which may be called from any thread.
        hosUserName.setValue(dvs.getActiveDriverId());

        eldTimersData.postValue(eldTimers);

    }

    private EldStatus toEldStatus(DOTViewState dvs) {
        EldData eldData = new EldSetterUi().toEld(dvs);
        // 1799 seconds gives HOS_EXPIRED and 1800 gives HOS_OVER_2_HOURS.
        if (dvs.getTimeInSeconds() < HALF_HOUR_SECONDS) {
            eldData.setDotStatus(EldData.HOS_EXPIRED);
        } else {
            eldData.setDotStatus(EldData.HOS_OVER_2_HOURS);
        }

        // Normalises the label's casing, so "OFF DUTY" is stored as "Off Duty".
        String pascalStatus = toPascalCase(eldData.getTimerLabel());
        eldData.setTimerLabel(pascalStatus);

        return new EldStatus(eldData, dvs.isNotConnected(), dvs.isLoggedOut(), dvs.isFirstLaunch());
    }

    /**
     * Lowercases the text, splits it on single spaces, capitalises the first letter of each
     * non-empty word and appends a space after each one. Repeated spaces therefore collapse, so
     * "ON  DUTY" becomes "On Duty". A null status throws NullPointerException at toLowerCase.
     */
    private String toPascalCase(String status) {
        StringBuilder builder = new StringBuilder();
        String builderString = "";
        String[] strings = status.toLowerCase().split(" ");

        for (String singleString:strings) {
            if (!singleString.isEmpty()) {
                singleString = singleString.substring(0,1).toUpperCase() + singleString.substring(1);
                builder.append(singleString).append(" ");
            }
        }
        builderString = builder.toString();

        // Removes the one trailing space that the loop leaves after the last word.
        builderString = StringUtils.replaceLast(builderString, " ","");
        return builderString;
    }

    /**
     * Produces one EldTimer per entry, in the same order; a null list throws NullPointerException
     * in the for-each loop.
     */
    private List<EldTimer> toEldTimers(List<DOTAvailabilityData> dotAvailabilityData) {
        List<EldTimer> eldTimers = new ArrayList<>();
        for (DOTAvailabilityData dotData:dotAvailabilityData) {
            eldTimers.add(toEldTimer(dotData));
        }
        return eldTimers;
    }

    private EldTimer toEldTimer(DOTAvailabilityData dotData) {
        return new EldTimer(dotData.getType(), dotData.getTimeInSeconds());
    }
}
