/*
 * Keeps one shared navigation controller that starts, resumes and stops a bound navigation
 * service. init builds the service wrapper, the two modes and the analytics processor, and
 * setConfig supplies licenses and the recipient id, so both must run before any start call. A
 * start call records the event listener, picks a mode, logs an analytics event and binds the
 * service. A fresh connection registers the copilot, license and UI listeners, while an existing
 * binding reuses the current mode. destroy drops the listener, UI listener and mode but keeps the
 * service wrapper, modes and config for the next start.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.content.Context;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.cpik.route.VehicleRoutingProfile;
import com.elrorio.cpik.ui.MapDrawer;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.analytics.LogEventOperation;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.AlkEventListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.CopilotListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.LicenseListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.UIListener;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.AlkInvoked;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;

public class ALKManager {
    /**
     * Built eagerly, but every field stays null until init runs, so callers must call init first.
     */
    public static final ALKManager instance = new ALKManager();

    private Config config;
    private Mode mode;
    /**
     * Id 0, created once in init; mode always points at this object or autoMode, or is null before
     * the first start and after destroy.
     */
    private Mode manualMode;
    private Mode autoMode;

    private AlkEventListener eventListener;
    private UIListener uiListener;
    private Context context;

    private ALKService alkService;
    private Processor<BaseEvent> eventProc;

    public void init(Context context) {
        this.context = context;
        this.alkService = new ALKService(context);
        this.manualMode = new ModeManual();
        this.autoMode = new ModeAuto();
        this.eventProc = new Processor<>();
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void startCopilot(AlkEventListener eventListener) {
        // With no mode chosen yet, the manual mode (id 0) is used, so its null trip is passed on
        // below; for auto it re-passes the last loaded trip, which may be null.
        if (mode == null)
            setMode(0);
        startCopilot(eventListener, mode.getTrip(), mode.getId());
    }

    public void startCopilot(AlkEventListener eventListener, Trip trip, int modeId) {
        this.eventListener = eventListener;
        // Mode is switched before setNewTrip so the trip reaches the mode that will run it.
        setMode(modeId);
        mode.setNewTrip(trip);
        // logStart reads config.recipientId, so setConfig must have been called already.
        logStart(mode);

        // bind answers with onConnected after a new connection, or at once with onAlreadyStarted
        // when a binder is already held.
        alkService.bind(new ALKService.ServiceListener() {
            @Override
            public void onConnected() {
                start();
            }

            @Override
            public void onAlreadyStarted() {
                resume();
            }

            @Override
            public void onDisconnected() {
                destroy();
            }
        });
    }

    /**
     * Unlike startCopilot this keeps the current trip, and on connect uses restart, which never
     * runs mode.start or sets the truck profile.
     */
    public void relaunchCoPilot(AlkEventListener newEventListener) {
        this.eventListener = newEventListener;
        if (mode == null)
            setMode(0);
        logStart(mode);
        alkService.bind(new ALKService.ServiceListener() {
            @Override
            public void onConnected() {
                Log.d(ALKManager.class.getSimpleName(),"AlkService.Bing onConnected");
                restart();
            }

            @Override
            public void onAlreadyStarted() {
                Log.d(ALKManager.class.getSimpleName(),"AlkService.Bing onAlreadyStarted");
                // Sends the same event pair as resume but without calling mode.resume, so the
                // route is not re-planned.
                eventListener.onEvent(0, null);
                eventListener.onEvent(1, false);
            }

            @Override
            public void onDisconnected() {
                destroy();
            }
        });
    }

    /**
     * prepareForStateTransition runs on the newly chosen mode only when the mode id changes, not
     * on first selection. Example: mode is manual (0) and modeId is 1, so auto is chosen and its
     * loaded trip is cleared before the new trip is set.
     */
    private void setMode(int modeId) {
        if (mode == null){
            mode = getMode(modeId);
        } else if (mode.getId() != modeId){
            mode = getMode(modeId);
            mode.prepareForStateTransition();
        }
    }

    /**
     * Ids 0 and 1 map to the manual and auto modes; any other id yields null.
     */
    private Mode getMode(int modeId){
        switch (modeId){
            case 0:
                return manualMode;
            case 1:
                return autoMode;
            default:
                return null;
        }
    }

    private void start() {
        // The listeners are built from the current eventListener and config, so both must be set
        // before the service connects.
        CopilotListener copilotListener = new CopilotListener(eventListener, config);
        CopilotListener.registerListener(copilotListener);

        LicenseListener licenseListener = new LicenseListener(
                config.navigationLicense, config.trafficLicense,
                config.routeSyncLicense);
        LicenseListener.registerListener(licenseListener);
        LicenseListener.registerHook(licenseListener);

        // A one-shot listener: the first time the navigation screen shows, it starts the mode,
        // sets the truck profile and unregisters itself so later screens do not plan the route
        // again.
        UIListener.registerListener(new com.elrorio.cpik.ui.UIListener() {
            @Override
            public void onShowNavigationScreen(MapDrawer.MapViewType mapViewType) {
                mode.start();
                addTruckingProfile();
                unregisterListener(this);
            }
        });
        // Kept in a field so destroy can unregister it.
        uiListener = new UIListener(eventListener);
        UIListener.registerListener(uiListener);
    }

    private void restart() {
        CopilotListener copilotListener = new CopilotListener(eventListener, config);
        CopilotListener.registerListener(copilotListener);

        LicenseListener licenseListener = new LicenseListener(
                config.navigationLicense, config.trafficLicense,
                config.routeSyncLicense);
        LicenseListener.registerListener(licenseListener);
        LicenseListener.registerHook(licenseListener);

        uiListener = new UIListener(eventListener);
        UIListener.registerListener(uiListener);
    }

    private void resume() {
        // For auto this re-plans the pending trip; events 0 and then 1 with false are sent after
        // it.
        mode.resume();
        eventListener.onEvent(0, null);
        eventListener.onEvent(1, false);
    }

    /**
     * Creates a heavy-duty truck profile named "Over The Road" and makes it active; a
     * CopilotException is printed and swallowed, leaving the active profile unchanged.
     */
    public void addTruckingProfile() {
        String name = "Over The Road";
        RouteEnums.VehicleType vehicleType = RouteEnums.VehicleType.TRUCK_HEAVY_DUTY;
        try {
            VehicleRoutingProfile newProfile = VehicleRoutingProfile.createNewProfile(name, vehicleType);
            RouteMgr.setActiveVehicleRoutingProfile(newProfile);
        } catch (CopilotException e) {
            e.printStackTrace();
        }
    }

    public void stopCopilot() {
        // An explicit unbind does not raise onServiceDisconnected on Android, so destroy is called
        // here directly.
        alkService.unbind();
        destroy();
    }

    public void destroy() {
        System.out.println("destroy()");
        if (uiListener != null) uiListener.unregister();
        eventListener = null;
        uiListener = null;
        // With mode null, a later startCopilot(listener) falls back to the manual mode.
        mode = null;
    }

    /**
     * While the navigation core is active, a non-empty stop list means in route, and that answer
     * is cached under "copilot_is_run"; otherwise the cached value is returned, false if none. An
     * exception returns false without touching the cache.
     */
    public boolean isInRoute() {
        if (CopilotMgr.isActive()) {
            try {
                boolean isRun = !RouteMgr.getStopList().isEmpty();
                Chest.putBoolean("copilot_is_run", isRun);
                return isRun;
            } catch (RouteException | CopilotException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return Chest.getBoolean("copilot_is_run", false);
        }
    }

    public void logStart(Mode mode){
        // Only the manual mode logs "manual"; auto logs "withinLoad".
        String startTripType = mode == manualMode ? "manual" : "withinLoad";
        LogEventOperation operation = new LogEventOperation(context,new AlkInvoked(config.recipientId, startTripType));
        eventProc.performOperation(Processor.getId(), operation, null);
    }
}
