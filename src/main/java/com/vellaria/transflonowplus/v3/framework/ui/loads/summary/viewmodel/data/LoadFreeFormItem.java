/*
 * Row data for a load shown with free-form text instead of companies and dates. It always passes
 * the LOAD_FREE_FORM view type to BaseItem, along with every shared field.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data;

public class LoadFreeFormItem extends BaseItem {

    private final String freeFormInfo;

    /**
     * freeFormInfo sits between loadStatus and phone in this signature. It is kept here and not
     * passed to the superclass, so callers must follow this order and not BaseItem's.
     */
    public LoadFreeFormItem(final String loadId,
                            final String fleetId,
                            final int stopsCount,
                            final boolean isAdhesive,
                            final boolean isFragile,
                            final boolean isHighValue,
                            final boolean isScanShown,
                            final String loadName,
                            final String loadStatus,
                            final String freeFormInfo,
                            final Phone phone,
                            final String fleetAssigned,
                            final String brokerLogo,
                            final String confirmationNumber) {
        // Forwards the shared fields in BaseItem's order, with fleetAssigned before brokerLogo.
        super(LOAD_FREE_FORM, loadId, fleetId, stopsCount, isAdhesive, isFragile, isHighValue,
                isScanShown, loadName, loadStatus, phone, fleetAssigned, brokerLogo, confirmationNumber);
        this.freeFormInfo = freeFormInfo;
    }

    public String getFreeFormInfo() {
        return freeFormInfo;
    }
}
