package com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee;

import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Height;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Volume;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Weight;

/**
 * One kind of freight in a package: how many of what type, its weight, volume and description
 * (the height handed in is not kept).
 */
public class PackageItem {

    private final String freightClass;
    private final long quantity;
    private final String type;
    private final Weight weight;
    private final Volume volume;
    private final String description;

    public PackageItem(String freightClass, long quantity, String type, Weight weight, Height height,
                       Volume volume, String description) {
        this.freightClass = freightClass;
        this.quantity = quantity;
        this.type = type;
        this.weight = weight;
        this.volume = volume;
        this.description = description;
    }

    public String getFreightClass() {
        return freightClass;
    }

    /**
     * The count as the screens show it.
     */
    public String getQuantity() {
        return String.valueOf(quantity);
    }

    public String getType() {
        return type;
    }

    public Weight getWeight() {
        return weight;
    }

    public Volume getVolume() {
        return volume;
    }

    public String getDescription() {
        return description;
    }
}
