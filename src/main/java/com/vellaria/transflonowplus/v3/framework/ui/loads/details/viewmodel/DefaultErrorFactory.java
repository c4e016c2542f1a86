/*
 * Builds the ordered list of detail items for a load in each of the five load states, without
 * tracking, leg or carrier-instruction items. Each state method picks a navigation flag and a
 * call/link item, then hands both to defaultItems, which appends items through the BaseFactory
 * helpers in a fixed order. Only accepted and in-transit loads pass navigation true, and only
 * in-transit uses getCallLinkInTransit.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.ShippingDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.BOLItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultErrorFactory extends BaseFactory {

    public DefaultErrorFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                               FleetDomain fleetDomain,
                               LoadsDomain loadsDomain) {
        super(breadcrumbRestrictions, fleetDomain, loadsDomain);
    }

    @Override
    public List<Item> getItemsForAvailable(Load load) {
        return defaultItems(load, false, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForAccepted(Load load) {
        return defaultItems(load, true, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForInTransit(Load load) {
        // In transit, the in-transit link button is used when present and the regular link button
        // otherwise; either one follows the call number element, if there is one.
        return defaultItems(load, true, getCallLinkInTransit(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDelivered(Load load) {
        return defaultItems(load, false, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDeclined(Load load) {
        return defaultItems(load, false, getCallLink(load.getSummary().getExtra(), load));
    }

    /**
     * Items are appended in the order they appear in the returned list; the route item is enabled
     * only when isNavigationEnabled is true and the load's fleet has its route options enabled.
     */
    public List<Item> defaultItems(Load load, boolean isNavigationEnabled, CallNumberLinkItem link) {
        List<Item> items = new ArrayList<>();
        LoadSummary entry = load.getSummary();

        addTopMenu(load, items);
        addBroker(items, load);

        // link is null when the load's extra has neither a call number nor the link button this
        // state uses.
        ListUtils.safeAdd(items, link);

        addStatus(items, entry.getExtra());
        addLoadNumber(items, load);

        items.add(new BOLItem(entry.getBolNumber()));

        addDeliveryRoute(items, load, isNavigationEnabled);

        items.add(new ShippingDateItem(entry.getShippingTimestamp(), entry.getShippingTime()));
        items.add(new DeliveryDateItem(entry.getDeliveryTimestamp(), entry.getDeliveryTime()));

        addGenerics(items, load);
        addLinks(items, load);

        return items;
    }
}
