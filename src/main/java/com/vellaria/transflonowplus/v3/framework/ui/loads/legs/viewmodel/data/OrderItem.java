/*
 * An ORDERS_INFORMATION row whose three strings are read from an Order once, at construction.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Order;

/**
 * One order of the leg: PO number, order number and what it holds, e.g. "12 pieces, 340.0 lb".
 */
public class OrderItem extends BaseItem {

    private final String poNumber;
    private final String orderNumber;
    private final String contents;

    public OrderItem(Order order) {
        super(ORDERS_INFORMATION);
        this.poNumber = order.getPurchaseOrderNumber();
        this.orderNumber = order.getOrderNumber();
        // The quantity is always followed by " pieces", and the weight part is added only when
        // present. A quantity of 12 and a weight printing "340.0 lb" give "12 pieces, 340.0 lb";
        // no weight gives "12 pieces".
        this.contents = order.getQuantity() + " pieces"
                + (order.getWeight() != null ? ", " + order.getWeight() : "");
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getContents() {
        return contents;
    }
}
