package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.List;

/**
 * A load's trip. stopList is the caller's own list: stops added to it or removed from it (the
 * current location first, completed stops out) change that list.
 */
public class Trip {
    public final long loadId;
    public final List<StopModel> stopList;

    public Trip(long loadId, List<StopModel> stopList) {
        this.loadId = loadId;
        this.stopList = stopList;
    }
}
