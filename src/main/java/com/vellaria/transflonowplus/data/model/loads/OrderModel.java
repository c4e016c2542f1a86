/*
 * Read-only holder for one order: id, order and purchase-order numbers, a weight as value with
 * unit, and a quantity; no setter exists, so fields keep their defaults unless filled by other
 * means.
 */
package com.vellaria.transflonowplus.data.model.loads;


/**
 * An order carried on a leg: its numbers, weight and quantity.
 */
public class OrderModel {
    private long id;
    private String orderNo;
    private String purchaiseOrderNo;
    /**
     * Null until filled, so callers of getWeight must allow for null.
     */
    private ValueUnitModel weight;
    private long quantity;

    public OrderModel() {
    }

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPurchaiseOrderNo() {
        return purchaiseOrderNo;
    }

    public ValueUnitModel getWeight() {
        return weight;
    }

    public long getQuantity() {
        return quantity;
    }

}
