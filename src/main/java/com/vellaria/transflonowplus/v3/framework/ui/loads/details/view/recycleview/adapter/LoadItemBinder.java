/*
 * Maps each load-detail item view type to the layout it inflates and to the view holder that binds
 * it, acting as the Binder an adapter calls for each row. The adapter is expected to call layout
 * for a view type, inflate that resource, and then pass the view with the same type to create.
 * Both methods cover the same fourteen view types, so a type added to one must also be added to
 * the other. Holders that react to taps get their listener from the Click given at construction,
 * looked up by the same view type.
 */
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
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BaseItem;

import java.util.HashMap;
import java.util.Map;

public class LoadItemBinder implements Binder {

    /**
     * Supplies listeners by view type; create asks it only for the menu bar, delivery route, legs
     * and broker info types.
     */
    private Click click;

    // view type -> layout resource
    private static final Map<Integer, Integer> resMap = new HashMap<>();
    static {
        // Several types share one layout: SIMPLE, LINK and FREEFORM_CARRIER_INSTRUCTION all use
        // the subtitle row, and SHIPPING_DATE and DELIVERY_DATE both use the bulleted row, so each
        // of their holders may only look up views that this shared layout contains.
        resMap.put(BaseItem.SIMPLE, R.layout.list_item_with_subtitle_refactor);
        resMap.put(BaseItem.MENU_BAR_ITEMS, R.layout.list_item_delivery_info_buttons_refactor);
        resMap.put(BaseItem.DELIVERY_INFO, R.layout.list_item_delivery_info_images_refactor);
        resMap.put(BaseItem.DELIVERY_ROUTE, R.layout.list_item_delivery_info_directional_refactor);
        resMap.put(BaseItem.TRACKING_STATUS, R.layout.list_item_breadcrumb_status_refactor);
        resMap.put(BaseItem.BROKER_LOGO, R.layout.list_item_broker_logo_refactor);
        resMap.put(BaseItem.CALL_NUMBER_LINK, R.layout.list_item_call_number_link);
        resMap.put(BaseItem.BROKER_INFO, R.layout.list_item_with_subtitle_button_refactor);
        resMap.put(BaseItem.SHIPPING_DATE, R.layout.list_item_with_bullet_and_subtitle_refactor);
        resMap.put(BaseItem.DELIVERY_DATE, R.layout.list_item_with_bullet_and_subtitle_refactor);
        resMap.put(BaseItem.LEGS_COUNT, R.layout.list_item_delivery_info_header_refactor);
        resMap.put(BaseItem.LEGS, R.layout.list_item_delivery_info_contents_refactor);
        resMap.put(BaseItem.LINK, R.layout.list_item_with_subtitle_refactor);
        resMap.put(BaseItem.FREEFORM_CARRIER_INSTRUCTION, R.layout.list_item_with_subtitle_refactor);
    }

    /**
     * The click source is stored as given and is consulted each time create builds a holder that
     * takes a listener.
     */
    public LoadItemBinder(Click click) {
        this.click = click;
    }

    @Override
    public int layout(final int viewType) {
        // The map holds Integer values, so for a view type with no entry get returns null and
        // unboxing it to int throws NullPointerException instead of yielding a layout.
        return resMap.get(viewType);
    }

    @Override
    public ViewHolder create(View view, int viewType) {
        // Each case wraps the inflated view in its holder; the menu bar, delivery route, legs and
        // broker info holders also receive click.get(viewType), so the listener they get is the
        // one paired with the item type they bind.
        switch (viewType) {
            case BaseItem.MENU_BAR_ITEMS:
                return new TopMenuBarViewHolder(view, click.get(viewType));
            case BaseItem.DELIVERY_INFO:
                return new DeliveryInfoListViewHolder(view);
            case BaseItem.DELIVERY_ROUTE:
                return new DeliveryInfoDirectionalViewHolder(view, click.get(viewType));
            case BaseItem.TRACKING_STATUS:
                return new BreadcrumbStatusItemViewHolder(view);
            case BaseItem.SHIPPING_DATE:
                return new ShipDateViewHolder(view);
            case BaseItem.DELIVERY_DATE:
                return new DeliveryDateViewHolder(view);
            case BaseItem.FREEFORM_CARRIER_INSTRUCTION:
                return new FreeFormCarrierInstructionsViewHolder(view);
            case BaseItem.LEGS_COUNT:
                return new LegCountViewHolder(view);
            case BaseItem.LEGS:
                return new LegDetailsViewHolder(view, click.get(viewType));
            case BaseItem.BROKER_LOGO:
                return new  BrokerLogoItemViewHolder(view);
            case BaseItem.BROKER_INFO:
                return new  BrokerInfoItemViewHolder(view, click.get(viewType));
            case BaseItem.SIMPLE:
                return new SimpleViewHolder(view);
            case BaseItem.CALL_NUMBER_LINK:
                return new CallNumberLinkViewHolder(view);
            case BaseItem.LINK:
                return new LinkViewHolder(view);
        }
        // Reached for any view type without a case, so an unknown type fails here with
        // IllegalArgumentException rather than returning a null holder.
        throw new IllegalArgumentException();
    }
}
