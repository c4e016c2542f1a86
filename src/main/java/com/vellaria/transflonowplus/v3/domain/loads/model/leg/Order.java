/*
 * An immutable order on a leg, holding its order and purchase order numbers, its weight and its
 * quantity.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.leg;

import com.vellaria.transflonowplus.v3.domain.loads.model.unit.Weight;

/**
 * One customer order carried on a leg (its server id is not kept).
 */
public class Order {

    private final String orderNumber;
    private final String purchaseOrderNumber;
    private final Weight weight;
    /**
     * Returned as a number, whereas PackageItem turns its quantity into text.
     */
    private final long quantity;

    /**
     * The id argument is accepted but not stored, so an Order carries no identity and nothing here
     * can look one up by id.
     */
    public Order(long id, String orderNumber, String purchaseOrderNumber, Weight weight, long quantity) {
        this.orderNumber = orderNumber;
        this.purchaseOrderNumber = purchaseOrderNumber;
        this.weight = weight;
        this.quantity = quantity;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public Weight getWeight() {
        return weight;
    }

    public long getQuantity() {
        return quantity;
    }
}
