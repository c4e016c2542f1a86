package com.vellaria.transflonowplus.v3.domain.loads.model.unit;

import com.vellaria.transflonowplus.data.model.loads.ValueUnitModel;

/**
 * A volume and its unit, shown as "value unit".
 */
public class Volume extends ValueUnitModel {

    public Volume(double value, String unit) {
        super(value, unit);
    }
}
