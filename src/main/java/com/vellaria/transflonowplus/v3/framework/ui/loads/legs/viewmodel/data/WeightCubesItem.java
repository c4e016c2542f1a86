/*
 * A WEIGHT_CUBES row that turns a Weight and a Volume into display text once, with toString().
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Volume;
import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Weight;

/**
 * The leg's total weight and volume (cubes), each as "value unit".
 */
public class WeightCubesItem extends BaseItem {

    private final String weight;
    private final String volume;

    public WeightCubesItem(Weight weight, Volume volume) {
        super(WEIGHT_CUBES);
        // A null weight or volume becomes an empty string, so the getters never return null.
        this.weight = weight != null ? weight.toString() : "";
        this.volume = volume != null ? volume.toString() : "";
    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }
}
