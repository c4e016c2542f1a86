/*
 * Tells a recycler adapter which layout to inflate and which view holder to build for each of
 * three row types. layout looks the resource up in a static map, and create wraps the inflated
 * view in a holder, asking the Click passed to the constructor for that type's listener. Free-form
 * and regular load rows inflate the same layout and differ only in which parts their holders show.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.adapter;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.EmptyViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Binder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.viewholder.LoadFreeFormVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.viewholder.LoadVH;

import java.util.HashMap;
import java.util.Map;

public class LoadsItemBinder implements Binder {
    private static final Map<Integer, Integer> resMap;
    private Click click;
    public static final int EMPTY_ITEM_ID = 0;
    public static final int LOAD_ITEM_ID = 1;
    public static final int LOAD_FREE_FORM_ITEM_ID = 2;

    static {
        resMap = new HashMap<>();
        resMap.put(EMPTY_ITEM_ID, R.layout.layout_rv_empty_default);
        resMap.put(LOAD_ITEM_ID, R.layout.item_layout_load);
        // Both load types share item_layout_load; LoadFreeFormVH hides the info container and
        // LoadVH hides the free-form summary.
        resMap.put(LOAD_FREE_FORM_ITEM_ID, R.layout.item_layout_load);
    }

    public LoadsItemBinder(Click click) {
        this.click = click;
    }

    @Override
    public ViewHolder create(View view, int viewType) {
        switch (viewType) {
            case LOAD_FREE_FORM_ITEM_ID:
                return new LoadFreeFormVH(view, this.click.get(viewType));
            case LOAD_ITEM_ID:
                return new LoadVH(view, this.click.get(viewType));
            case EMPTY_ITEM_ID:
                return new EmptyViewHolder(view);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int layout(int viewType) {
        // The Integer from the map is unboxed, so a view type missing from resMap throws
        // NullPointerException here rather than returning a layout.
        return resMap.get(viewType);
    }
}
