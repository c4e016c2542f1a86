/*
 * Holds the four typed listeners for the interactive rows of the load-detail list and returns the
 * one matching a view type, so LoadItemBinder can hand each holder its listener. The listeners are
 * fixed at construction and never replaced.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.adapter;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BaseItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerInfoItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryRouteItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegDetailsItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TopMenuBarItem;

public class LoadItemClick implements Click {

    private final OnClickListener<TopMenuBarItem.Element> onTopMenuBarItemClickListener;
    private final OnClickListener<LegDetailsItem> onContentsItemClickListener;
    private final OnClickListener<DeliveryRouteItem> onDirectionalInfoItemClickListener;
    private final OnClickListener<BrokerInfoItem> onBrokerInfoClickListener;

    /**
     * Parameter order differs from field order: the delivery route listener comes second and the
     * legs listener third, so callers must pass them in that order.
     */
    public LoadItemClick(OnClickListener<TopMenuBarItem.Element> onMenuBarItemListener,
                         OnClickListener<DeliveryRouteItem> onDirectionalInfoItemClickListener,
                         OnClickListener<LegDetailsItem> onContentsItemClickListener,
                         OnClickListener<BrokerInfoItem> onBrokerInfoClickListener) {
        onTopMenuBarItemClickListener = onMenuBarItemListener;
        this.onContentsItemClickListener = onContentsItemClickListener;
        this.onDirectionalInfoItemClickListener = onDirectionalInfoItemClickListener;
        this.onBrokerInfoClickListener = onBrokerInfoClickListener;
    }

    @Override
    public OnClickListener get(int viewType) {
        // The returned listener is raw-typed, so the compiler does not check it; correctness rests
        // on each view type pairing with the listener whose item type its holder binds.
        switch (viewType) {
            case BaseItem.MENU_BAR_ITEMS:
                return onTopMenuBarItemClickListener;
            case BaseItem.LEGS:
                return onContentsItemClickListener;
            case BaseItem.DELIVERY_ROUTE:
                return onDirectionalInfoItemClickListener;
            case BaseItem.BROKER_INFO:
                return onBrokerInfoClickListener;
        }
        // Any other view type has no listener and gets null, so those types may only be used by
        // holders built without a listener.
        return null;
    }
}
