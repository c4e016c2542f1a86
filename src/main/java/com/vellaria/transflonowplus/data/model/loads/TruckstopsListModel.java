package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * The truck stops the server found around a position.
 */
public class TruckstopsListModel {
    private List<TruckstopModel> truckStops = new ArrayList<>();

    public TruckstopsListModel() {
    }

    public List<TruckstopModel> getTruckStops() {
        return truckStops;
    }

}
