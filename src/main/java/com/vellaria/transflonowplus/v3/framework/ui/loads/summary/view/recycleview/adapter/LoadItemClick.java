/*
 * Maps a row's view-type id to the string click listener for that kind of row, so the binder can
 * pass each view holder its listener. get returns the first listener for LOAD_ITEM_ID, the second
 * for LOAD_FREE_FORM_ITEM_ID, and null for any other id.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.adapter;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

public class LoadItemClick implements Click {
    private final OnClickListener<String> onLoadClickListener;
    private final OnClickListener<String> onLoadFreeFormClickListener;

    public LoadItemClick(OnClickListener<String> onLoadClickListener, OnClickListener<String> onLoadFreeFormClickListener) {
        this.onLoadClickListener = onLoadClickListener;
        this.onLoadFreeFormClickListener = onLoadFreeFormClickListener;
    }

    @Override
    public OnClickListener get(int viewId) {
        switch (viewId) {
            case LoadsItemBinder.LOAD_ITEM_ID:
                return onLoadClickListener;
            case LoadsItemBinder.LOAD_FREE_FORM_ITEM_ID:
                return onLoadFreeFormClickListener;
            // EMPTY_ITEM_ID lands here; the binder never asks for it, because EmptyViewHolder
            // takes no listener.
            default:
                return null;
        }
    }
}
