package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

/**
 * One way to scan for a load, by its name: the document scan first, then the fleet's photo
 * uploads.
 */
public class ScanDivisionItem extends Item {

    private final String scanDivision;

    public ScanDivisionItem(String scanDivision) {
        super(0);
        this.scanDivision = scanDivision;
    }

    public String getScanDivision() {
        return scanDivision;
    }
}
