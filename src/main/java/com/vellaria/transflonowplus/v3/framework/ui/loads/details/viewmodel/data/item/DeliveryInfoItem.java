/*
 * A DELIVERY_INFO row with the number of stops and three handling flags (adhesive, fragile, high
 * value), stored as given and read back through getters.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

/**
 * The load's stop count and handling badges.
 */
public class DeliveryInfoItem extends BaseItem {

    /**
     * The count is not checked, so zero or a negative number reaches the view unchanged.
     */
    private final int stopsCount;
    private final boolean adhesive;
    private final boolean fragile;
    private final boolean highValue;

    public DeliveryInfoItem(int stopsCount, boolean adhesive, boolean fragile, boolean highValue) {
        super(DELIVERY_INFO);
        this.stopsCount = stopsCount;
        this.adhesive = adhesive;
        this.fragile = fragile;
        this.highValue = highValue;
    }

    public int getStopsCount() {
        return stopsCount;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isHighValue() {
        return highValue;
    }
}
