/*
 * A SIMPLE row of two strings, title and subtitle, stored as given. BaseItem's SIMPLE type tells
 * it apart from the other rows.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple;

import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BaseItem;

/**
 * A row of a title over its value.
 */
public class SimpleItem extends BaseItem {

    private final String title;
    private final String subtitle;

    public SimpleItem(String title, String subtitle) {
        super(SIMPLE);
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
