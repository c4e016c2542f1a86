/*
 * A DELIVERY_DATE row whose text is built once, in the constructor, from a timestamp and a time
 * string, under the fixed title "Delivery Date".
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.domain.util.DateUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The delivery date and time, e.g. "03/14/2024 08:00". No date leaves only the time.
 */
public class DeliveryDateItem extends BaseItem {
    private static final String TITLE = "Delivery Date";

    private final String date;

    public DeliveryDateItem(long timestamp, String time) {
        super(DELIVERY_DATE);
        // trim() drops the joining space when one side is empty: an empty time turns "03/14/2024 "
        // into "03/14/2024".
        this.date = (DateUtil.format(timestamp, DateUtil.MM_dd_yyyy) + " " + StringUtils.guard(time)).trim();
    }

    public String getTitle() {
        return TITLE;
    }

    public String getDate() {
        return date;
    }
}
