package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

/**
 * The header over an order of the leg.
 */
public class OrdersInformationHeaderItem extends BaseItem {
    private static final String TITLE = "Order Information";

    public OrdersInformationHeaderItem() {
        super(ORDERS_HEADER_TITLE);
    }

    public String getHeaderTitle() {
        return TITLE;
    }
}
