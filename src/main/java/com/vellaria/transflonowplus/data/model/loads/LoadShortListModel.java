package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.List;

/**
 * The loads of a list screen.
 */
public class LoadShortListModel {
    private List<LoadShortModel> deliveries = new ArrayList<>();

    public LoadShortListModel() {
    }

    public List<LoadShortModel> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(List<LoadShortModel> deliveries) {
        this.deliveries = deliveries;
    }

    public int size() {
        return deliveries == null ? 0 : deliveries.size();
    }

}
