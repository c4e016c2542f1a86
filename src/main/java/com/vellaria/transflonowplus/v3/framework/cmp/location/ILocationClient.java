package com.vellaria.transflonowplus.v3.framework.cmp.location;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;

/**
 * Where the device is.
 */
public interface ILocationClient {

    /**
     * The latest known position, or null when none is known yet.
     */
    Location getLastKnownLocation();
}
