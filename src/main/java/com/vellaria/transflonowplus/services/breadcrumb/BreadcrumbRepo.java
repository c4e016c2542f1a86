package com.vellaria.transflonowplus.services.breadcrumb;

import android.location.Location;

import rx.Observable;

/**
 * Where breadcrumbs are kept until they are sent: the local store and the server.
 */
public interface BreadcrumbRepo {

    /**
     * Stores one fix as an unsent breadcrumb; emits false when the fix is not a valid location.
     */
    Observable<Boolean> saveBreadcrumb(Location location);

    /**
     * Sends the unsent breadcrumbs to the server; emits false when nothing could be sent for want of
     * a confirmed user with a breadcrumb-tracking fleet.
     */
    Observable<Boolean> sendBreadcrumbsToCloud();
}
