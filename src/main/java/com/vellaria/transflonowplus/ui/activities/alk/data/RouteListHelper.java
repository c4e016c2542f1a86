/*
 * Removes the completed stops from a list in place. It gathers them first and then calls
 * removeAll, because removing during the for-each loop would throw
 * ConcurrentModificationException.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.ArrayList;
import java.util.List;

public class RouteListHelper {
    public void removeCompletedStopsFromTrip(List<StopModel> stopList) {
        List<StopModel> completedStops = new ArrayList<>();
        for (StopModel stop : stopList) {
            if (stop.isCompleted()) completedStops.add(stop);
        }
        stopList.removeAll(completedStops);
    }
}
