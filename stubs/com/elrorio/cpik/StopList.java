// Stand-in for the navigation SDK: an ordered list of stops.
package com.elrorio.cpik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StopList implements Iterable<Stop> {
    private final List<Stop> stops = new ArrayList<>();

    public StopList() {}

    public void add(Stop stop) {
        stops.add(stop);
    }

    public Stop get(int index) {
        return stops.get(index);
    }

    public boolean isEmpty() {
        return stops.isEmpty();
    }

    public void clear() {
        stops.clear();
    }

    @Override
    public Iterator<Stop> iterator() {
        return stops.iterator();
    }
}
