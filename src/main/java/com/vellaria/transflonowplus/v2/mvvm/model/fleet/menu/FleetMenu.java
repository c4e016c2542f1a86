/*
 * Holds a menu's logo flag, title and items, and works with FleetMenuItem to search the whole item
 * tree by dash tag.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu;

import java.util.ArrayList;
import java.util.List;

public class FleetMenu {

    private final boolean logoVisible;
    private final String menuTitle;
    private final List<FleetMenuItem> items;

    public FleetMenu(boolean logoVisible, String menuTitle, List<FleetMenuItem> items) {
        this.logoVisible = logoVisible;
        this.menuTitle = menuTitle;
        this.items = items;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    /**
     * A null item list yields a new empty list on each call, so callers never get null, but
     * additions to that list are not kept.
     */
    public List<FleetMenuItem> getItems() {
        return (items == null)? new ArrayList<>(): items;
    }

    /**
     * Depth-first search: each item is checked before its children, and its children before the
     * next sibling; the first match wins. Every item needs a non-null dash tag, since equals is
     * called on it.
     */
    public FleetMenuItem findItemByDashTag(final String dashTag){
        for(final FleetMenuItem item: getItems()){
            if(item.getDashTag().equals(dashTag)) return item;

            FleetMenuItem subItem = item.findChildrenByDashTag(dashTag);
            if(subItem!=null) return subItem;
        }

        return null;
    }
}
