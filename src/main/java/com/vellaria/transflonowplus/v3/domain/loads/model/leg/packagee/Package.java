/*
 * The immutable freight of a leg: its list of item kinds, plus totals for weight and volume.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee;

import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Volume;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Weight;

import java.util.List;

/**
 * The freight of a leg, with its total weight and volume.
 */
public class Package {

    private final List<PackageItem> items;
    /**
     * The totals are stored as handed in, not summed from the items, so they can differ from what
     * the items add up to.
     */
    private final Weight weight;
    private final Volume volume;

    public Package(List<PackageItem> items, Weight weight, Volume volume) {
        this.items = items;
        this.weight = weight;
        this.volume = volume;
    }

    public List<PackageItem> getItems() {
        return items;
    }

    public Weight getWeight() {
        return weight;
    }

    public Volume getVolume() {
        return volume;
    }
}
