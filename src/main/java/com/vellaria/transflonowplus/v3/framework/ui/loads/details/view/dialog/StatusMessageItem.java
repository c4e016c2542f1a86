package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

/**
 * One status the driver can pick for the step.
 */
public class StatusMessageItem extends Item {

    private final String value;

    public StatusMessageItem(String value) {
        super(0);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
