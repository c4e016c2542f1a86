// Stand-in for the navigation SDK: hears when licensing is ready, and supplies the key for map
// region upgrades (the hook), which the engine then tries to activate.
package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;

import java.util.ArrayList;
import java.util.List;

public abstract class LicenseListener {
    private static final List<LicenseListener> listeners = new ArrayList<>();
    private static LicenseListener hook;

    public void onLicensingReady() {}

    public License mapRegionUpgradeKeyHook() {
        return null;
    }

    public static void registerListener(LicenseListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
        if (CopilotMgr.isActive()) CopilotMgr.post(listener::onLicensingReady);
    }

    public static void unregisterListener(LicenseListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void registerHook(LicenseListener listener) {
        synchronized (listeners) {
            hook = listener;
        }
        if (CopilotMgr.isActive()) CopilotMgr.post(LicenseListener::upgradeMapRegion);
    }

    public static void dispatchLicensingReady() {
        List<LicenseListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (LicenseListener listener : copy) CopilotMgr.post(listener::onLicensingReady);
        CopilotMgr.post(LicenseListener::upgradeMapRegion);
    }

    private static void upgradeMapRegion() {
        LicenseListener current;
        synchronized (listeners) {
            current = hook;
        }
        License key = current == null ? null : current.mapRegionUpgradeKeyHook();
        if (key == null) return;
        try {
            LicenseMgr.activateLicense(key);
        } catch (LicenseException e) {
            // refused: the map region stays as it is
        }
    }
}
