package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

/**
 * Gives each view type its click listener, or null for rows that take none.
 */
public interface Click {

    OnClickListener get(int viewType);
}
