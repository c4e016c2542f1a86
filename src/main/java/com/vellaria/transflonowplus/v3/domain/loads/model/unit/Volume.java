package com.vellaria.transflonowplus.v3.domain.loads.model.unit;

/**
 * A volume and its unit, shown as "value unit".
 */
public class Volume {

    private final double value;
    private final String unit;

    public Volume(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return value + " " + unit;
    }
}
