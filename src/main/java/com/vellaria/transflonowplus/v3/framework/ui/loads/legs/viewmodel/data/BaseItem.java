/*
 * Supplies the numeric view-type codes for load detail list items and passes the chosen code to
 * the Item constructor, so each subclass fixes its row type.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

/**
 * base LoadDetails Item
 */
public class BaseItem extends Item {

    /**
     * Each constant is a distinct type code, so rows of different kinds never share a code.
     */
    public static final int WEIGHT_CUBES = 15;
    public static final int CARRIER_INFO = 16;
    public static final int CONTENTS_HEADER_TITLE = 14;
    public static final int CONTENTS_IMAGE_TYPE = 13;
    public static final int ORDERS_HEADER_TITLE = 17;
    public static final int ORDERS_INFORMATION = 18;

    public BaseItem(int type) {
        super(type);
    }
}
