package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

/**
 * Told when a row, or a control in it, is tapped, with what that row stands for.
 */
public interface OnClickListener<T> {

    void onItemClicked(T item);
}
