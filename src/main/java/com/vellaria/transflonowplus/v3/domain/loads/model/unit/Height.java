/*
 * A named value-and-unit type. Value and unit are kept by ValueUnitModel; nothing is added here.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.unit;

import com.vellaria.transflonowplus.data.model.loads.ValueUnitModel;

/**
 * A height and its unit.
 */
public class Height extends ValueUnitModel {

    public Height(double value, String unit) {
        super(value, unit);
    }
}
