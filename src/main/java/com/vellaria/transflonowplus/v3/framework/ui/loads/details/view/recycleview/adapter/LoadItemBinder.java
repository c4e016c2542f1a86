package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.adapter;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Binder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.BreadcrumbStatusItemViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.BrokerInfoItemViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.BrokerLogoItemViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.CallNumberLinkViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.DeliveryDateViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.DeliveryInfoDirectionalViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.DeliveryInfoListViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.FreeFormCarrierInstructionsViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.LegCountViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.LegDetailsViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.LinkViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.ShipDateViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.SimpleViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.TopMenuBarViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each numeric view type to a layout and a holder. The keys in resMap, the cases in create
 * and the types LoadItemClick answers for must stay in step. A type added to only one of them
 * fails when the row is inflated or created.
 */
public class LoadItemBinder implements Binder {

    private Click click;

    // view type -> layout resource
    private static final Map<Integer, Integer> resMap = new HashMap<>();
    static {
        resMap.put(12, R.layout.list_item_with_subtitle_refactor);
        resMap.put(1, R.layout.list_item_delivery_info_buttons_refactor);
        resMap.put(2, R.layout.list_item_delivery_info_images_refactor);
        resMap.put(3, R.layout.list_item_delivery_info_directional_refactor);
        resMap.put(4, R.layout.list_item_breadcrumb_status_refactor);
        resMap.put(10, R.layout.list_item_broker_logo_refactor);
        resMap.put(13, R.layout.list_item_call_number_link);
        resMap.put(11, R.layout.list_item_with_subtitle_button_refactor);
        resMap.put(5, R.layout.list_item_with_bullet_and_subtitle_refactor);
        resMap.put(6, R.layout.list_item_with_bullet_and_subtitle_refactor);
        resMap.put(8, R.layout.list_item_delivery_info_header_refactor);
        resMap.put(9, R.layout.list_item_delivery_info_contents_refactor);
        resMap.put(14, R.layout.list_item_with_subtitle_refactor);
        resMap.put(7, R.layout.list_item_with_subtitle_refactor);
    }

    /**
     * Stored without a check. It must be non-null by the time a row of type 1, 3, 9 or 11 is
     * created.
     */
    public LoadItemBinder(Click click) {
        this.click = click;
    }

    @Override
    public int layout(final int viewType) {
        // For an unmapped type get returns null, and unboxing that to int throws
        // NullPointerException.
        return resMap.get(viewType);
    }

    @Override
    public ViewHolder create(View view, int viewType) {
        // Only types 1, 3, 9 and 11 ask click for a listener. These are the only types
        // LoadItemClick returns a non-null listener for.
        switch (viewType) {
            case 1:
                return new TopMenuBarViewHolder(view, click.get(viewType));
            case 2:
                return new DeliveryInfoListViewHolder(view);
            case 3:
                return new DeliveryInfoDirectionalViewHolder(view, click.get(viewType));
            case 4:
                return new BreadcrumbStatusItemViewHolder(view);
            case 5:
                return new ShipDateViewHolder(view);
            case 6:
                return new DeliveryDateViewHolder(view);
            case 7:
                return new FreeFormCarrierInstructionsViewHolder(view);
            case 8:
                return new LegCountViewHolder(view);
            case 9:
                return new LegDetailsViewHolder(view, click.get(viewType));
            case 10:
                return new  BrokerLogoItemViewHolder(view);
            case 11:
                return new  BrokerInfoItemViewHolder(view, click.get(viewType));
            case 12:
                return new SimpleViewHolder(view);
            case 13:
                return new CallNumberLinkViewHolder(view);
            case 14:
                return new LinkViewHolder(view);
        }
        // Reached for any type outside 1 to 14.
        throw new IllegalArgumentException();
    }
}
