/*
 * Immutable row data shared by both load row kinds. It holds the identity, flags, status, phone,
 * fleet and broker fields common to every row. The view type is handed to Item at construction.
 * Each subclass fixes that type with one of the two constants, so callers never choose it. Every
 * field is assigned once in the constructor and only read afterwards.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

public class BaseItem extends Item {

    /**
     * View type for a full load row with companies and dates. LoadItem passes this constant.
     */
    public static final int LOAD = 1;

    /**
     * View type for a free-form load row. LoadFreeFormItem passes this constant. It must stay
     * distinct from LOAD so the two row kinds can be told apart.
     */
    public static final int LOAD_FREE_FORM = 2;

    private final String loadId;

    private final String fleetId;

    private final int stopsCount;

    private final boolean isAdhesive;

    private final boolean isFragile;

    private final boolean isHighValue;

    /**
     * Read through showScan() rather than a getter named after the field.
     */
    private final boolean isScanShown;

    private final String loadName;

    private final String loadStatus;

    private final Phone phone;

    private final String brokerLogo;

    private final String fleetAssigned;

    private final String confirmationNumber;

    /**
     * The viewType is stored without any check. Parameter order differs from field order, because
     * fleetAssigned comes before brokerLogo here. Subclass calls must follow this order, or those
     * two strings swap silently.
     */
    public BaseItem(final int viewType,
                    final String loadId,
                    final String fleetId,
                    final int stopsCount,
                    final boolean isAdhesive,
                    final boolean isFragile,
                    final boolean isHighValue,
                    final boolean isScanShown,
                    final String loadName,
                    final String loadStatus,
                    final Phone phone,
                    final String fleetAssigned,
                    final String brokerLogo,
                    final String confirmationNumber) {
        super(viewType);
        this.loadId = loadId;
        this.fleetId = fleetId;
        this.stopsCount = stopsCount;
        this.isAdhesive = isAdhesive;
        this.isFragile = isFragile;
        this.isHighValue = isHighValue;
        this.isScanShown = isScanShown;
        this.loadName = loadName;
        this.loadStatus = loadStatus;
        this.phone = phone;
        this.fleetAssigned = fleetAssigned;
        this.brokerLogo = brokerLogo;
        this.confirmationNumber = confirmationNumber;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public int getStopsCount() {
        return stopsCount;
    }

    public boolean isAdhesive() {
        return isAdhesive;
    }

    public boolean isFragile() {
        return isFragile;
    }

    public boolean isHighValue() {
        return isHighValue;
    }

    /**
     * Returns the isScanShown flag passed at construction.
     */
    public boolean showScan() {
        return isScanShown;
    }

    public String getLoadName() {
        return loadName;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public Phone getPhone() {
        return phone;
    }

    public String getBrokerLogo() {
        return brokerLogo;
    }

    public String getFleetAssigned() {
        return fleetAssigned;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    /**
     * Label and number pair for a row's phone. Its public final fields are set once, and nulls are
     * not checked.
     */
    public static class Phone {

        public final String label;

        public final String number;

        public Phone(final String label, 
                     final String number) {
            this.label = label;
            this.number = number;
        }
    }
}
