/*
 * SimpleItem with a fixed carrier-instructions title and the given text as its body, passed
 * through unchanged.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.SimpleItem;

public class CarrierInstructionsItem extends SimpleItem {
    private static final String TITLE = "Carrier Instructions:";

    public CarrierInstructionsItem(String text) {
        super(TITLE, text);
    }
}
