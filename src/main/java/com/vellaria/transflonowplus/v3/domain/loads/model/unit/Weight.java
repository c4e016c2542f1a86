package com.vellaria.transflonowplus.v3.domain.loads.model.unit;

import com.vellaria.transflonowplus.data.model.loads.ValueUnitModel;

/**
 * A weight and its unit, shown as "value unit".
 */
public class Weight extends ValueUnitModel {

    public Weight(double value, String unit) {
        super(value, unit);
    }
}
