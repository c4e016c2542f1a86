/*
 * Returns the first item whose getType equals type, or null when none matches or the list is
 * empty.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

import java.util.List;

public class ItemUtil {
    public static <T extends Item> T find(int type, List<T> items) {
        for (T item : items) {
            if (item.getType() == type) return item;
        }
        return null;
    }
}
