/*
 * Wraps the list of loads, and size and iteration treat a null list, which setDeliveries accepts,
 * as empty.
 */
package com.vellaria.transflonowplus.data.model.loads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The loads of a list screen.
 */
public class LoadShortListModel implements Iterable<LoadShortModel> {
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

    @Override
    public Iterator<LoadShortModel> iterator() {
        // The typed empty iterator keeps for-each loops over a null list from throwing.
        return deliveries == null ? Collections.<LoadShortModel>emptyIterator() : deliveries.iterator();
    }

}
