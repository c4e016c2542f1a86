/*
 * A SHIPPING_DATE row whose text is built once, in the constructor, from a timestamp and a time
 * string, under the fixed title "Shipping Date".
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.domain.util.DateUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The shipping date and time, e.g. "03/14/2024 08:00". No date leaves only the time.
 */
public class ShippingDateItem extends BaseItem {
    private static final String TITLE = "Shipping Date";

    private final String date;

    public ShippingDateItem(long timestamp, String time) {
        super(SHIPPING_DATE);
        // trim() removes the joining space if either part is empty, e.g. an empty date leaves "
        // 08:00", which becomes "08:00".
        this.date = (DateUtil.format(timestamp, DateUtil.MM_dd_yyyy) + " " + StringUtils.guard(time)).trim();
    }

    public String getTitle() {
        return TITLE;
    }

    public String getDate() {
        return date;
    }
}
