/*
 * Immutable set of the location features in use. background() is true for breadcrumb or DriveWyze,
 * foreground() is true for foreground tracking, and location is mandatory if any flag is set. For
 * example, (false, true, false) is background and mandatory but not foreground.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

public class DataStrategy {

    public final boolean hasForegroundTracking;
    public final boolean hasBreadcrumb;
    public final boolean hasDriveWyze;

    public DataStrategy(boolean hasForegroundTracking, boolean hasBreadcrumb, boolean hasDriveWyze) {
        this.hasForegroundTracking = hasForegroundTracking;
        this.hasBreadcrumb = hasBreadcrumb;
        this.hasDriveWyze = hasDriveWyze;
    }

    public boolean background() {
        return hasBreadcrumb || hasDriveWyze;
    }

    public boolean foreground() {
        return hasForegroundTracking;
    }

    public boolean isLocationMandatory() {
        return background() || foreground();
    }
}
