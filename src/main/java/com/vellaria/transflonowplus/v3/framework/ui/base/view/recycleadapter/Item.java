package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

/**
 * A row's data. Its type is the view type that picks the row's layout and holder.
 */
public abstract class Item {

    private final int type;

    public Item(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
