package com.vellaria.transflonowplus.v3.domain.loads.model.unit;

/**
 * A height and its unit, shown as "value unit".
 */
public class Height {

    private final double value;
    private final String unit;

    public Height(double value, String unit) {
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
