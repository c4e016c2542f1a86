/*
 * Selects which launcher DynamicLocationPermissionS.request uses; the other dynamic variants
 * ignore it.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

public enum LocationPermissionType {
    Foreground,
    ForegroundAccuracyUpgrade
}
