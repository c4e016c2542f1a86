/*
 * Keeps the driver's hours-of-service view state and pushes it to subscribers through a
 * BehaviorSubject seeded in the constructor. RefresherState calls back onRefresh, and the refresh
 * runs on the io scheduler. Within the monitor interval it rebuilds a state from the DOTData
 * stored in DOTStore; otherwise it fetches a DOTReport through DOTCloudHelper, stores the active
 * driver's data and availability, and checks whether the last manual duty status must be reported.
 * Results and errors are handled on the main thread, where failures fall back to cached, offline
 * or not-connected data. The Chest flag "navigatedTag" chooses between not-connected and new-user
 * states when nothing is cached.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import android.util.Log;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.HOSMonitorData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.refresh.RefresherState;
import com.vellaria.transflonowplus.v2.view.eld.ELDSessionDataUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class DOTModel extends BaseModel implements RefresherState.Listener {

    private static final String TAG = "DOT: " + DOTModel.class.getSimpleName();
    /**
     * Set by every constructor call, so it holds the most recently built model; getInstance
     * returns null until one exists, and stop() clears whichever model this points to.
     */
    private static DOTModel instance;

    @Inject
    DOTCloudHelper dotCloudHelper;
    @Inject
    DOTStore dotStore;

    private final DOTViewStateManager dotViewStateManager;
    private final BehaviorSubject<DOTViewState> bsDotState;
    private final RefresherState refreshState;

    /**
     * Wall-clock milliseconds of the last successful server fetch; resetting it to 0 makes the
     * next non-forced refresh go to the server instead of the cache.
     */
    private long lastCall;

    public DOTModel() {
        // Must run first: dotStore and dotCloudHelper are null until injected, and getDOTDataCache
        // on the following lines reads dotStore.
        AppComponentProvider.getAppComponent().inject(this);
        instance = this;
        dotViewStateManager = new DOTViewStateManager();
        DOTData dotData = getDOTDataCache();
        refreshState = new RefresherState(this);

        // With no stored data the model starts from the new-user state and schedules nothing;
        // stored data that has launched before triggers update() so the first refresh bypasses the
        // throttle.
        if (dotData == null) {
            dotData = createNewUserDataState();
        } else {
            if (!dotData.hasNeverLaunched()) {
                update();
            }
        }

        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in DOTModel()");
        // Seeding the subject means a new subscriber receives a state at once, before any refresh
        // finishes.
        bsDotState = BehaviorSubject.create(createNewDOTViewState(dotData));
    }

    public BehaviorSubject<DOTViewState> getDotState() {
        return bsDotState;
    }

    private void refreshState(boolean force) {
        Log.d(TAG, "DOT refresh: ");
        Observable.fromCallable(() -> {
            // Throttle: with an interval of 30 s and lastCall = 1,000,000 ms, calls before
            // 1,030,000 ms return the cached state unless force is true.
            if (lastCall + (BehaviorHelper.getHosMonitorCallbackIntervalInSeconds() * 1000L) > System.currentTimeMillis() && !force) {
                TransFloApp.FileLogger.appendDOTMotionLog("cached");
                return cachedViewState();
            }

            // Blocking network call on the io thread; any exception it throws skips the rest and
            // goes to the error handler below.
            DOTReport dotReport = dotCloudHelper.fetchAndSync();
            DOTData dotData = getDotData(dotReport);
            dotData.setActiveDriverId(ELDSessionDataUtil.getDriverId(dotStore.getELDSessionData()));

            cacheDOTData(dotData);
            cacheUserAvailability(getUserAvailability(dotReport));
            // Updated only after the fetch and both writes succeed, so a failed fetch leaves the
            // next refresh free to retry the server.
            lastCall = System.currentTimeMillis();
            TransFloApp.FileLogger.appendDOTMotionLog("server");
            TransFloApp.FileLogger.appendDOTMotionLog("server");
            TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in refreshState()");
            // Checks the stored last manual log, not anything from the report just fetched.
            performStatusMonitorCheck(dotStore.getLastKnownManualLog());
            return createNewDOTViewState(dotData);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState -> {
                    // Cleared on every successful delivery, including the cached path, so later
                    // failures use the cached-data branch until the flag is set again.
                    Chest.putBoolean("navigatedTag", false);
                    TransFloApp.FileLogger.appendDOTMotionLog("status: " + viewState.getDutyStatus());
                    broadcastViewState(viewState);
                    TransFloApp.FileLogger.appendHosAvailability("DOTModel: dotRefresh subscribe ");
                }, throwable -> {
                    TransFloApp.FileLogger.appendDOTMotionLog("server error: cached");
                    // the error message may carry a numeric error code; 6000 and 6002 log the user out
                    int errorCode;
                    try {
                        // getMessage can be null or non-numeric; parseInt then throws
                        // NumberFormatException and the code becomes 0, e.g. "6002" logs out while
                        // "timeout" takes the offline branch.
                        errorCode = Integer.parseInt(throwable.getMessage());
                    } catch (NumberFormatException e) {
                        errorCode = 0;
                    }
                    if (errorCode != 6000 && errorCode != 6002) {
                        if (hasNavigatedToGTWeb()) {
                            DOTData notConnectedDotData = createNotConnectedDataState();
                            // The not-connected state replaces the stored data here, unlike the
                            // no-cache branch below, which only broadcasts it.
                            cacheDOTData(notConnectedDotData);
                            TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in OFFLINE_FAILURE hasNavigatedToGtWeb()");
                            broadcastViewState(createNewDOTViewState(notConnectedDotData));
                        } else {
                            DOTData dotData = getDOTDataCache();
                            if (dotData != null) {
                                // Keeps the last known timers but marks them offline and writes
                                // them back, so later cached reads also show offline.
                                dotData.setOffline(true);
                                cacheDOTData(dotData);
                                TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in OFFLINE_FAILURE not navigated to GT Web has cache");
                                broadcastViewState(createNewDOTViewState(dotData));
                            } else {
                                TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in OFFLINE_FAILURE not navigated to gt Web has no cache");
                                DOTData notConnectedDotData = createNotConnectedDataState();
                                broadcastViewState(createNewDOTViewState(notConnectedDotData));
                            }
                        }
                    } else {
                        logoutHOS();
                    }
                });
    }

    /**
     * Returns early on a null or empty status, otherwise stores it and sends a monitored event
     * when a matching fleet exists and the status is in its event list.
     */
    public void performStatusMonitorCheck(DutyStatusModel dutyStatusModel) {
        if (dutyStatusModel == null || StringUtils.isEmpty(dutyStatusModel.getStatus())) {
            return;
        }

        // save the last known status
        dotStore.saveLastKnownManualLog(dutyStatusModel);

        RecipientHelper fleetOptions = getCurrentHOSMonitorFleetOptions();

        // getGeotabOptions is non-null here because getCurrentHOSMonitorFleetOptions only returns
        // recipients that have it.
        if (fleetOptions != null && shouldStatusBeMonitored(dutyStatusModel.getStatus(), fleetOptions.getGeotabOptions().getEvents())) {
            sendHOSMonitoredEvent(fleetOptions.getRecipientId(), dutyStatusModel.getStatus(), dutyStatusModel.getDateTime());
        }
    }

    /**
     * Logged in means the stored ELD session yields a non-empty driver id.
     */
    public boolean isLoggedInHos() {
        return !StringUtils.isEmpty(ELDSessionDataUtil.getDriverId(dotStore.getELDSessionData()));
    }

    /**
     * The first active co-driver wins; with none active, the parent driver's data is used. Expects
     * a non-null co-driver list.
     */
    private DOTData getDotData(DOTReport dotReport) {
        for (CoDriver coDriver : dotReport.getCoDrivers()) {
            if (coDriver.isActive()) {
                return coDriver.getDotData();
            }
        }

        return dotReport.getParentDriver().getDotData();
    }

    /**
     * Same selection rule as getDotData, so data and availability always come from the same
     * driver.
     */
    private UserAvailabilityModel getUserAvailability(DOTReport dotReport) {
        for (CoDriver coDriver : dotReport.getCoDrivers()) {
            if (coDriver.isActive()) {
                return coDriver.getAvailabilityModel();
            }
        }

        return dotReport.getParentDriver().getUserAvailabilityModel();
    }

    /**
     * Without stored data, no session gives the new-user state; a session plus the navigated flag
     * gives the not-connected state, which is the only branch that stores what it builds.
     */
    public DOTViewState cachedViewState() {
        DOTViewState dotViewState;
        DOTData dtdData = getDOTDataCache();

        if (dtdData != null) {
            TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in cachedViewState");
            dotViewState = createNewDOTViewState(dtdData);
        } else {
            if (dotStore.getELDSessionData() == null) {
                DOTData dataState = createNewUserDataState();
                TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in cachedViewState() no eld session data");
                dotViewState = createNewDOTViewState(dataState);
            } else {
                if (hasNavigatedToGTWeb()) {
                    DOTData notConnectedDataState = createNotConnectedDataState();
                    cacheDOTData(notConnectedDataState);
                    TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in cachedViewState() hasNavigatedToGtWeb()");
                    dotViewState = createNewDOTViewState(notConnectedDataState);
                } else {
                    DOTData dataState = createNewUserDataState();
                    TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in cachedViewState() has not navigated to gt Web()");
                    dotViewState = createNewDOTViewState(dataState);
                }
            }
        }
        return dotViewState;
    }

    /**
     * Like cachedViewState but ignores session data and never writes to the store.
     */
    public DOTViewState getCurrentDOTViewState() {
        DOTData dotData = getDOTDataCache();
        if (dotData != null) {
            TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in getCurrentDOTViewState has cache");
            return createNewDOTViewState(dotData);
        }
        DOTData tempDotData = hasNavigatedToGTWeb() ? createNotConnectedDataState() : createNewUserDataState();
        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in getCurrentDOTViewState");

        return createNewDOTViewState(tempDotData);
    }

    /**
     * Stores and broadcasts the new-user state, then stop() clears the refresher and emits a
     * second new-user state on the subject.
     */
    public void logoutHOS() {
        DOTData dotData = createNewUserDataState();
        cacheDOTData(dotData);
        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in logoutHos()");
        broadcastViewState(createNewDOTViewState(dotData));
        stop();
    }

    private DOTViewState createNewDOTViewState(DOTData dotData) {
        // Both states are serialized to JSON and written to the file log on every call.
        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState dotData" + new Gson().toJson(dotData));
        DOTViewState viewState = dotViewStateManager.determineNewViewState(dotData);
        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState viewState" + new Gson().toJson(viewState));
        return viewState;
    }

    private void broadcastViewState(DOTViewState dotViewState) {
        // The subject and the refresher both receive the state; stop() emits to the subject only,
        // so the refresher is not told.
        bsDotState.onNext(dotViewState);
        refreshState.onRefreshCompleted(dotViewState);
    }

    private void cacheUserAvailability(UserAvailabilityModel userAvailabilityModel) {
        // A null availability leaves the previously stored availability in place.
        if (userAvailabilityModel != null) {
            dotStore.saveUserAvailability(userAvailabilityModel);
        }
    }

    private void cacheDOTData(DOTData dotData) {
        dotStore.saveDOTData(dotData);
    }

    private DOTData getDOTDataCache() {
        return dotStore.getLastKnownDOTData();
    }

    private DOTData createNewUserDataState() {
        return new DOTData(true, false);
    }

    private DOTData createNotConnectedDataState() {
        return new DOTData(false, true, true);
    }

    private boolean hasNavigatedToGTWeb() {
        // Defaults to false when the flag was never written.
        return Chest.getBoolean("navigatedTag", false);
    }

    @Override
    public void clear() {
        super.clear();
        refreshState.clear();
    }

    public void stop() {
        com.vellaria.transflonowplus.util.Log.d(TAG, "stop DOTModel");
        instance.clear();

        DOTData dotData = createNewUserDataState();
        TransFloApp.FileLogger.appendHosAvailability("DOTModel: createNewDOTViewState called in stop()");
        DOTViewState viewState = createNewDOTViewState(dotData);
        bsDotState.onNext(viewState);
    }

    public static DOTModel getInstance() {
        return instance;
    }

    /**
     * Same body as setSoftRefresh: forces the next refresh to the server and resets the refresher.
     */
    public void update() {
        lastCall = 0;
        refreshState.setDefaultState();
    }

    private RecipientHelper getCurrentHOSMonitorFleetOptions() {
        UserHelper user = Chest.getUserHelper(TransFloApp.instance);

        // Returns null when no user is stored or the user has no recipients.
        if (user == null || user.getRecipients().isEmpty()) {
            return null;
        }

        RecipientHelper helper = null;

        // Keeps the last recipient in list order that has the ELD feature, Geotab options and the
        // id of the last used HOS fleet; null when none match.
        for (RecipientHelper recipient : user.getRecipients()) {
            if (recipient.getFeatures().canEld() &&
                    recipient.getGeotabOptions() != null &&
                    recipient.getRecipientId().equals(dotStore.getLastUsedHosFleetId())) {
                helper = recipient;
            }
        }

        return helper;
    }

    private void sendHOSMonitoredEvent(String fleetId, String statusTitle, String dateTime) {
        ELDSessionData sessionData = dotStore.getELDSessionData();

        // Without a session there is no user name or session id, so the event is dropped.
        if (sessionData == null) {
            return;
        }

        ProcessorHelper.getInstance().submitHosMonitor(
                new HOSMonitorData(
                        fleetId,
                        statusTitle,
                        sessionData.getUserName(),
                        sessionData.getSessionId(),
                        dateTime),
                new SimpleObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private boolean shouldStatusBeMonitored(String currentStatus, List<String> events) {
        if (events == null) {
            return false;
        }

        for (String event : events) {
            // Case-insensitive, so a status "ON" matches an event "on"; a null events list matches
            // nothing.
            if (event.equalsIgnoreCase(currentStatus)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRefresh(boolean force) {
        refreshState(force);
    }

    public void setAggressiveRefresh() {
        // Hands the state currently held by the subject to the refresher's motion mode.
        refreshState.setMotionState(bsDotState.getValue());
    }

    public void setSoftRefresh() {
        lastCall = 0;
        refreshState.setDefaultState();
    }
}
