/*
 * Builds the fullest detail item list for a load in each of the five states: the items of the
 * error variant plus a tracking item, delivery info, carrier instructions and per-leg details.
 * Each state method chooses a navigation flag, a tracking item and a call/link item and passes
 * them to defaultItems, which appends in a fixed order. Accepted and in-transit loads get
 * navigation true and a tracking item from getTracking; the other three get false and no tracking.
 * Only the in-transit state uses getCallLinkInTransit.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CarrierInstructionsItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryInfoItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegCountItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegDetailsItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.ShippingDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TrackingItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.BOLItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultFactory extends BaseFactory {

    public DefaultFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                          FleetDomain fleetDomain,
                          LoadsDomain loadsDomain) {
        super(breadcrumbRestrictions, fleetDomain, loadsDomain);
    }

    @Override
    public List<Item> getItemsForAvailable(Load load) {
        return defaultItems(load, false, null, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForAccepted(Load load) {
        // getTracking returns null unless the load can be tracked and the stored breadcrumb
        // tracking end time is later than now, so an accepted load may still show no tracking
        // item.
        return defaultItems(load, true, getTracking(load), getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForInTransit(Load load) {
        return defaultItems(load, true, getTracking(load), getCallLinkInTransit(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDelivered(Load load) {
        return defaultItems(load, false, null, getCallLink(load.getSummary().getExtra(), load));
    }

    @Override
    public List<Item> getItemsForDeclined(Load load) {
        return defaultItems(load, false, null, getCallLink(load.getSummary().getExtra(), load));
    }

    /**
     * tracking and link may be null; safeItemAdd drops a null, so a missing piece leaves no gap in
     * the order of the remaining items.
     */
    public List<Item> defaultItems(Load load, boolean isNavigationEnabled, TrackingItem tracking, CallNumberLinkItem link) {
        List<Item> items = new ArrayList<>();
        LoadSummary summary = load.getSummary();


        addTopMenu(load, items);
        // Tracking sits directly under the top menu, ahead of the broker or fleet-assigned item.
        safeItemAdd(items, tracking);
        addBroker(items, load);
        safeItemAdd(items, link);

        addStatus(items, load.getSummary().getExtra());
        addLoadNumber(items, load);

        items.add(new BOLItem(summary.getBolNumber()));
        items.add(new DeliveryInfoItem(
                summary.getStopCount(),
                summary.isAdhesive(),
                summary.isFragile(),
                summary.isHighValue()
        ));

        addDeliveryRoute(items, load, isNavigationEnabled);

        items.add(new ShippingDateItem(summary.getShippingTimestamp(), summary.getShippingTime()));
        items.add(new DeliveryDateItem(summary.getDeliveryTimestamp(), summary.getDeliveryTime()));

        items.add(new CarrierInstructionsItem(load.getDetails().getCarrierSpecialInstructions()));

        addGenerics(items, load);
        addLinks(items, load);

        // The count comes first, then one detail item per leg in list order; a load with no legs
        // gives a count of 0 and no detail items.
        items.add(new LegCountItem(load.getDetails().getLegs().size()));

        for (Leg leg : load.getDetails().getLegs()) {
            items.add(new LegDetailsItem(leg));
        }

        return items;
    }
}
