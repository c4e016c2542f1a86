package com.vellaria.transflonowplus.v2.view.menu.main;

import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;

/**
 * One cell of the overflow menu grid, as the adapter fills it from a menu item.
 */
public interface OverflowGridItemView {

    void setTitle(String title);

    void setIcon(GridMenuImage image, boolean tinted);

    /**
     * Whether the item's feature is on, such as the bypass logged in or a route running.
     */
    void setActive(boolean shouldShow);

    /**
     * Whether the item also sits on the dashboard.
     */
    void setDashIndicator(boolean on);
}
