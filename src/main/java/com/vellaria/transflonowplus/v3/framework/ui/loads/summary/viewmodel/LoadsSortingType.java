/*
 * Four int codes for sorting loads, numbered 0 through 3.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel;

public interface LoadsSortingType {
    int SHIPPING_DATE_TIME = 0;
    int DELIVERY_DATE_TIME = 1;
    int LOAD_NUMBER = 2;
    int BOL_NUMBER = 3;
}
