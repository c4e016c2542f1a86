/*
 * Builds the shortest detail item list for a load in each of the five states: top menu, broker or
 * fleet assignment, call/link item, status, load number, generic values and links. No navigation
 * flag or tracking is involved, so available, accepted, delivered and declined produce the same
 * items; only in-transit differs, as getCallLinkInTransit prefers the in-transit link button.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;

import java.util.ArrayList;
import java.util.List;

public class FreeFormErrorFactory extends BaseFactory {

    public FreeFormErrorFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                                FleetDomain fleetDomain,
                                LoadsDomain loadsDomain) {
        super(breadcrumbRestrictions, fleetDomain, loadsDomain);
    }

    @Override
    public List<Item> getItemsForAvailable(Load load) {
        return defaultItems(load, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForAccepted(Load load) {
        return defaultItems(load, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForInTransit(Load load) {
        return defaultItems(load, getCallLinkInTransit(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDelivered(Load load) {
        return defaultItems(load, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDeclined(Load load) {
        return defaultItems(load, getCallLink(load.getSummary().getExtra(), load));
    }

    /**
     * Link values without a valid scheme, both in the call/link item and in addLinks, are expanded
     * by setLinkValue into a metadata URL for the active recipient before being stored.
     */
    public List<Item> defaultItems(Load load, CallNumberLinkItem link) {
        List<Item> items = new ArrayList<>();

        addTopMenu(load, items);
        addBroker(items, load);
        // link is null when the extra has neither a call number nor the link button used for this
        // state.
        ListUtils.safeAdd(items, link);
        addStatus(items, load.getSummary().getExtra());
        addLoadNumber(items, load);

        addGenerics(items, load);
        addLinks(items, load);

        return items;
    }
}
