// Stand-in for the navigation SDK's engine. No maps, routing or guidance: the engine is started by
// CopilotService, keeps the trip's stops and the active vehicle profile, tells its listeners when
// it is up, and shows a plain view that lists what it holds and the licence state. It never holds
// an activated licence (see LicenseMgr). Listener callbacks are posted to the main thread; a
// listener registered while the engine is up is told the current state at once.
package com.elrorio.cpik;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrorio.cpik.licensing.LicenseListener;
import com.elrorio.cpik.route.VehicleRoutingProfile;
import com.elrorio.cpik.ui.MapDrawer;
import com.elrorio.cpik.ui.UIListener;

public class CopilotMgr {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean active;
    private static LinearLayout view;
    private static TextView statusText;
    private static TextView routeText;
    private static final StopList stops = new StopList();
    private static VehicleRoutingProfile profile;
    private static String licenceNote = "Licence: not activated";
    private static String routeSyncNote = "";

    private CopilotMgr() {}

    public static synchronized View getView() {
        return view;
    }

    public static synchronized boolean isActive() {
        return active;
    }

    /** The fleet identity under which route sync would run; shown on the engine view. */
    public static synchronized void setRouteSyncIdentity(String partnerId, String deviceId, String driverId) {
        routeSyncNote = "Route sync: partner " + partnerId + ", device " + deviceId + ", driver " + driverId;
        refreshView();
    }

    public static synchronized void startup(Context context) {
        if (active) return;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setFocusable(true);
        statusText = new TextView(context);
        routeText = new TextView(context);
        view.addView(statusText);
        view.addView(routeText);
        active = true;
        refreshView();
        CopilotListener.dispatchStartup();
        LicenseListener.dispatchLicensingReady();
        UIListener.dispatchShowNavigationScreen(MapDrawer.MapViewType.TWO_D);
    }

    public static synchronized void shutdown() {
        active = false;
        view = null;
        statusText = null;
        routeText = null;
        stops.clear();
        profile = null;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The engine's own stops, for the route manager; throws while the engine is down. */
    public static synchronized StopList stops() throws CopilotException {
        if (!active) throw new CopilotException("CoPilot is not started");
        return stops;
    }

    public static synchronized void setProfile(VehicleRoutingProfile newProfile) throws CopilotException {
        if (!active) throw new CopilotException("CoPilot is not started");
        profile = newProfile;
        refreshView();
    }

    public static synchronized void setLicenceNote(String note) {
        licenceNote = note;
        refreshView();
    }

    public static synchronized void refreshView() {
        if (view == null) return;
        String profileLine = profile == null ? "Vehicle profile: default" : "Vehicle profile: " + profile;
        statusText.setText(licenceNote + "\n" + profileLine + (routeSyncNote.isEmpty() ? "" : "\n" + routeSyncNote));
        if (stops.isEmpty()) {
            routeText.setText("No trip planned");
        } else {
            StringBuilder lines = new StringBuilder("Trip preview (not licensed for guidance):");
            int number = 0;
            for (Stop stop : stops) lines.append('\n').append(++number).append(". ").append(stop);
            routeText.setText(lines);
        }
    }
}
