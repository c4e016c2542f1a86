/*
 * Builds the detail item list for a load in each of the five states; it matches
 * FreeFormErrorFactory except for a free-form carrier-instructions item added after the load
 * number. Every state method passes the load and a call/link item to defaultItems, and there is no
 * navigation or tracking input, so only in-transit differs, through getCallLinkInTransit.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.FreeFormCarrierInstructionsItem;

import java.util.ArrayList;
import java.util.List;

public class FreeFormFactory extends BaseFactory {

    public FreeFormFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                           FleetDomain            fleetDomain,
                           LoadsDomain            loadsDomain) {
        super(breadcrumbRestrictions, fleetDomain, loadsDomain);
    }

    @Override
    public List<Item> getItemsForAvailable(Load entry) {
        return defaultItems(entry, getCallLink(entry.getSummary().getExtra(), entry));
    }

    @Override
    public List<Item> getItemsForAccepted(Load entry) {
        return defaultItems(entry, getCallLink(entry.getSummary().getExtra(), entry));
    }

    @Override
    public List<Item> getItemsForInTransit(Load entry) {
        // Example: with a call number and an in-transit button, the link item holds element 0 for
        // the number and element 1 for the in-transit button; with only the regular button, that
        // one takes element 1.
        return defaultItems(entry, getCallLinkInTransit(entry.getSummary().getExtra(), entry));
    }

    @Override
    public List<Item> getItemsForDelivered(Load entry) {
        return defaultItems(entry, getCallLink(entry.getSummary().getExtra(), entry));
    }

    @Override
    public List<Item> getItemsForDeclined(Load load) {
        return defaultItems(load, getCallLink(load.getSummary().getExtra(), load));
    }

    public List<Item> defaultItems(Load entry, CallNumberLinkItem link) {
        List<Item> items = new ArrayList<>();

        // The top menu's message button follows the fleet's workflow config, and its scan button
        // shows when either the config or the load summary enables scanning.
        addTopMenu(entry, items);
        addBroker(items, entry);
        ListUtils.safeAdd(items, link);
        addStatus(items, entry.getSummary().getExtra());
        addLoadNumber(items, entry);
        items.add(new FreeFormCarrierInstructionsItem(entry.getDetails().getCarrierSpecialInstructions()));

        addGenerics(items, entry);
        addLinks(items, entry);

        return items;
    }
}
