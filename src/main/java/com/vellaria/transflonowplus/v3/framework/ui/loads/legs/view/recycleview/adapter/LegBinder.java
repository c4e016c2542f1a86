/*
 * Tells the leg-detail list which layout to inflate and which view holder to build for each
 * integer view type. The adapter first asks layout(type) for the resource, inflates it, then
 * passes the view and the same type to create. The keys of resMap and the cases in create must
 * therefore be the same set: a type known to only one of them fails at one of the two steps. The
 * Click given to the constructor is consulted only for the one view type that takes a listener.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.adapter;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Binder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.DeliveryDateViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.DeliveryInfoDirectionalViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.ShipDateViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder.SimpleViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.ContentsCarrierInfoVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.ContentsHeaderInformationVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.ContentsImageTypesVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.OrderInformationVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.OrdersInformationHeaderVH;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder.WeightCubesVH;

import java.util.HashMap;
import java.util.Map;

public class LegBinder implements Binder {
    // Maps view types to their layout resources
    private static final Map<Integer, Integer> resMap = new HashMap<Integer, Integer>() {{
        // Types 12, 13 and 3 each get a layout of their own, while some later types share one.
        put(12, R.layout.list_item_with_subtitle_refactor);
        put(13, R.layout.list_item_contents_header_icons_refactor);
        put(3, R.layout.list_item_delivery_info_directional_refactor);
        put(14, R.layout.list_item_contents_header_refactor);
        // Types 5 and 6 inflate the same bullet-and-subtitle layout; create tells them apart,
        // giving ShipDateViewHolder for 5 and DeliveryDateViewHolder for 6.
        put(5, R.layout.list_item_with_bullet_and_subtitle_refactor);
        put(6, R.layout.list_item_with_bullet_and_subtitle_refactor);
        put(15, R.layout.list_item_contents_weight_cubes_refactor);
        put(16, R.layout.list_item_contents_carrier_info_refactor);
        // Type 17 reuses the contents header layout of type 14, since both holders write only into
        // R.id.list_item_text.
        put(17, R.layout.list_item_contents_header_refactor);
        put(18, R.layout.list_item_contents_order_info_refactor);
    }};

    /**
     * Kept so create can fetch a listener for type 3 while building that holder.
     */
    private Click click;

    public LegBinder(Click click) {
        this.click = click;
    }

    /**
     * A type with no entry makes get return null, and unboxing that null to int throws
     * NullPointerException. For example, type 12 gives list_item_with_subtitle_refactor.
     */
    @Override
    public int layout(int type) {
        return resMap.get(type);
    }

    @Override
    public ViewHolder create(View view, int type) {
        // Each case must use a holder whose findViewById ids exist in the layout that resMap gives
        // for the same type.
        switch (type) {
            case 13:
                return new ContentsImageTypesVH(view);
            case 14:
                return new ContentsHeaderInformationVH(view);
            case 15:
                return new WeightCubesVH(view);
            case 16:
                return new ContentsCarrierInfoVH(view);
            case 5:
                return new ShipDateViewHolder(view);
            case 6:
                return new DeliveryDateViewHolder(view);
            case 17:
                return new OrdersInformationHeaderVH(view);
            case 18:
                return new OrderInformationVH(view);
            case 3:
                // Only the directional delivery holder receives a listener, looked up through
                // click.get with this same type 3.
                return new DeliveryInfoDirectionalViewHolder(view, click.get(type));
            case 12:
                return new SimpleViewHolder(view);
            // Reached for any type outside the ten handled above.
            default:
                throw new IllegalArgumentException();
        }
    }
}
