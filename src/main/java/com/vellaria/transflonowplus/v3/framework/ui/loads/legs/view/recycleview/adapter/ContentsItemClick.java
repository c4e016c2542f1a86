/*
 * Holds a click listener for leg content items and answers the per-view-type listener lookup that
 * LegBinder makes when it builds a view holder; get returns null whatever type is asked.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.adapter;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.BaseItem;

public class ContentsItemClick implements Click {
    private final OnClickListener<BaseItem> onClickListener;

    /**
     * The listener is stored once here and the field is final, so it cannot be swapped later.
     */
    public ContentsItemClick(OnClickListener<BaseItem> onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public OnClickListener get(int type) {
        return null;
    }
}
