package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.data.model.loads.BreadcrumbTrackingOptions;

/**
 * How a load's breadcrumbs are tracked: how long, how often a location is taken and how often
 * they are sent to the server.
 */
public class TrackingOptions extends BreadcrumbTrackingOptions {

    public TrackingOptions(int trackingInterval, int trackingTime, int serverInterval) {
        super(trackingInterval, trackingTime, serverInterval);
    }
}
