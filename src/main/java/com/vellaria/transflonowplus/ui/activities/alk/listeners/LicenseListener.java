/*
 * Activates up to three license keys (navigation, traffic and route sync) once the licensing layer
 * reports it is ready, then unregisters itself so the work runs once per registration. A key that
 * is null or empty is skipped. Otherwise it is wrapped in a License, its status is logged, and
 * activation is requested only if the status is not ACTIVATED. A LicenseException on one key is
 * printed and does not stop the others.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseException;
import com.elrorio.cpik.licensing.LicenseMgr;
import com.elrorio.cpik.licensing.LicenseStatus;

public final class LicenseListener extends com.elrorio.cpik.licensing.LicenseListener {

    /**
     * Raw key strings kept for the life of the listener; a null or empty value turns off
     * activation for that key only.
     */
    private final String navigationLicense;
    private final String trafficLicense;
    private final String routeSyncLicense;

    public LicenseListener(final String navigationLicense, final String trafficLicense, final String routeSync) {
        this.navigationLicense = navigationLicense;
        this.trafficLicense = trafficLicense;
        this.routeSyncLicense = routeSync;
    }

    @Override
    public void onLicensingReady() {
        // Each activation has its own try block, so a failure in one still lets the later ones
        // run; unregister comes last, after all three attempts.
        activateNavigationLicense();
        activateTrafficLicense();
        activateRouteSyncLicense();

        unregister();
    }

    private void activateNavigationLicense() {
        if (isLicenseValid(navigationLicense))
            try {
                License mLicense = new License(navigationLicense);
                System.out.println("activateNavigationLicense() " + LicenseMgr.getLicenseStatus(mLicense));

                // Activation is requested only when the key is not already ACTIVATED, so a
                // repeated ready callback does not activate an active key again.
                if (LicenseMgr.getLicenseStatus(mLicense) != LicenseStatus.ACTIVATED)
                    LicenseMgr.activateLicense(mLicense);
            } catch (final LicenseException e) {
                e.printStackTrace();
            }
    }

    private void activateTrafficLicense() {
        if (isLicenseValid(trafficLicense))
            try {
                License mTrafficLicense = new License(trafficLicense);
                System.out.println("activateTrafficLicense() " + LicenseMgr.getLicenseStatus(mTrafficLicense));

                if (LicenseMgr.getLicenseStatus(mTrafficLicense) != LicenseStatus.ACTIVATED)
                    LicenseMgr.activateLicense(mTrafficLicense);
            } catch (final LicenseException e) {
                e.printStackTrace();
            }
    }

    private void activateRouteSyncLicense() {
        if (isLicenseValid(routeSyncLicense)) {
            try {
                License mLicense = new License(routeSyncLicense);
                System.out.println("activateRouteSyncLicense() " + LicenseMgr.getLicenseStatus(mLicense));

                if (LicenseMgr.getLicenseStatus(mLicense) != LicenseStatus.ACTIVATED)
                    LicenseMgr.activateLicense(mLicense);
            } catch (final LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any non-null, non-empty string passes; a key of only spaces still counts as valid here.
     */
    private boolean isLicenseValid(final String license) {
        return license != null && !license.isEmpty();
    }

    @Override
    public License mapRegionUpgradeKeyHook() {
        System.out.println("mapRegionUpgradeKeyHook()");
        try {
            // The navigation key doubles as the upgrade key; if it cannot form a License the
            // exception is swallowed and null is returned.
            return new License(navigationLicense);
        } catch (LicenseException e) {
            return null;
        }
    }

    public void unregister() {
        unregisterListener(this);
    }
}
