/*
 * Holds the parent driver and co-driver list from one fetch; DOTModel takes the first active
 * co-driver's data, else the parent's.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.ParentDriver;

import java.util.List;

public class DOTReport {

    private final ParentDriver parentDriver;
    private final List<CoDriver> coDrivers;

    public DOTReport(ParentDriver parentDriver, List<CoDriver> coDrivers) {
        this.parentDriver = parentDriver;
        this.coDrivers = coDrivers;
    }

    public ParentDriver getParentDriver() {
        return parentDriver;
    }

    public List<CoDriver> getCoDrivers() {
        return coDrivers;
    }
}
