package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import android.net.Uri;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Broker;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.extra.Extra;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.WorkflowConfig;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerInfoItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerLogoItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryRouteItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LinkItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TopMenuBarItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TrackingItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.FleetAssignedItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.SimpleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for the load-detail item factories. Each state method returns a fresh, ordered list of
 * display items, and the helpers append to the caller's list in place, so the order of helper
 * calls is the order rows appear.
 */
public abstract class BaseFactory {

    private final BreadcrumbRestrictions breadcrumbRestrictions;
    private final FleetDomain            fleetDomain;
    private final LoadsDomain            loadsDomain;

    public BaseFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                       FleetDomain fleetDomain,
                       LoadsDomain loadsDomain) {
        this.breadcrumbRestrictions = breadcrumbRestrictions;
        this.fleetDomain = fleetDomain;
        this.loadsDomain = loadsDomain;
    }

    /**
     * Return a list of reference elements for the given load that are available
     * for the "AVAILABLE" state.
     */
    public abstract List<Item> getItemsForAvailable(Load load);

    /**
     * Return a list of reference elements the given load that are available
     * for the "ACCEPTED" state.
     */
    public abstract List<Item> getItemsForAccepted(Load load);

    /**
     * Return a list of reference elements the given load that are available
     * for the "IN TRANSIT" state.
     */
    public abstract List<Item> getItemsForInTransit(Load load);

    /**
     * Return a list of reference elements the given load that are available
     * for the "DELIVERED" state.
     */
    public abstract List<Item> getItemsForDelivered(Load load);

    /**
     * Return a list of reference elements the given load that are available
     * for the "DECLINED" state.
     */
    public abstract List<Item> getItemsForDeclined(Load load);

    /**
     * Add the top menu band to the metadata.  This is broken out into a method
     * as it needs to be added to everything.
     */
    protected void addTopMenu(Load load, List<Item> items) {
        // Workflow settings come from the load's own fleet id, not the current fleet. Scan is
        // shown when either the workflow enables it or the load itself is scan-enabled.
        WorkflowConfig workflowConfig = loadsDomain.getWorkflowConfig(load.getSummary().getFleetId());
        items.add(new TopMenuBarItem(Arrays.asList(
                new TopMenuBarItem.Element(TopMenuBarItem.Element.MESSAGE, workflowConfig.showMessagesButton()),
                new TopMenuBarItem.Element(TopMenuBarItem.Element.STOP),
                new TopMenuBarItem.Element(TopMenuBarItem.Element.SCAN, workflowConfig.showScanButton() || load.getSummary().scanEnabled()),
                new TopMenuBarItem.Element(TopMenuBarItem.Element.MAP)
        )));
    }

    /**
     * Add the status element to the metadata.  This is broken out in to
     * a method as it needs to be added to everything.
     *
     * @param items Collection of display items at time of call
     * @param extra Additional metadata that may affect the way adding the
     *              status is handled during processing.
     */
    protected void addStatus(List<Item> items, Extra extra) {
        // With no load status in the extra, no status row is added at all, not even an empty one.
        if (extra.hasLoadStatus()) {
            items.add(new SimpleItem("Load Status", extra.getLoadStatus()));
        }
    }

    /**
     * Add the broker element to the metadata.  This is broken out in to a
     * method as it needs to be added to everything.
     */
    protected void addBroker(List<Item> items, Load load) {
        // With a broker, the logo row is added only for a non-empty logo URL, and the info row is
        // always added. Without a broker, a fleet row is added only when the user belongs to more
        // than one fleet, so a single-fleet user with no broker gets no row here.
        Broker broker = load.getSummary().getBroker();

        if (broker != null) {
            // Add a broker specific display item if the broker is defined
            if (!StringUtils.isEmpty(broker.getLogoUrl())) {
                items.add(new BrokerLogoItem(broker.getLogoUrl()));
            }

            items.add(new BrokerInfoItem(broker.getName(), broker.getRegister()));
        } else if (fleetDomain.count() > 1) {
            // If the user is a multi-fleet member & we didn't find a broker value then
            // instead show who is assigned the load.
            Fleet currentFleet = fleetDomain.getFleet(load.getSummary().getFleetId());
            items.add(new FleetAssignedItem(currentFleet.getName(), load.getSummary().getFleetId()));
        }
    }

    /**
     * Add the delivery route map and/or navigation to the metadata.  This is
     * handled distinctly in its own add, so its one responsibility is to handle
     * route information.
     */
    protected void addDeliveryRoute(List<Item> items, Load load, boolean isNavigationEnabled) {
        // The route item is always added. Its enabled flag is true only when the load's fleet has
        // the alk options enabled and the caller allows navigation.
        boolean isRouteEnabled = fleetDomain.getFleet(load.getSummary().getFleetId()).getAlkOptions().isEnabled()
                && isNavigationEnabled;
        items.add(new DeliveryRouteItem(load.getSummary(), isRouteEnabled));
    }

    /**
     * Add all the generic metadata (static key:value) to the collected item list.
     *
     * @param items List of display items at time of call
     * @param load  Original Load (metadata).
     */
    protected void addGenerics(List<Item> items, Load load) {
        // One plain row per generic entry, in list order. An empty list adds nothing.
        for (KeyValue<String, String> ref : load.getSummary().getExtra().getGeneric()) {
            items.add(new SimpleItem(ref.getKey(), ref.getValue()));
        }
    }

    /**
     * Add all the links from the metadata to the collected item list.
     *
     * @param items List of display items at time of call
     * @param load  Original Load (metadata).
     */
    protected void addLinks(List<Item> items, Load load) {
        // Every link value goes through setLinkValue, so the row text is the key and the target
        // may be an expanded metadata URL.
        for (KeyValue<String, String> ref : load.getSummary().getExtra().getLinks()) {
            items.add(new LinkItem(ref.getKey(), setLinkValue(load.getSummary(), ref.getValue())));
        }
    }

    /**
     * Adds the Load Number (reference) to the collected item list.
     *
     * @param items List of display items at time of call
     * @param load  Original Load (metadata).
     */
    protected void addLoadNumber(List<Item> items, Load load) {
        // Added unconditionally, for every load type and state.
        KeyValue<String, String> displayRef = load.getSummary().getExtra().getDisplayLoadNumber();

        // Load Reference always displays regardless of load type
        items.add(new SimpleItem(displayRef.getKey(), displayRef.getValue()));
    }

    /**
     * Generates a link item for display on the references list.  To be used
     * to return either null for no link or a valid Element.
     *
     * @param extra   The extra properties for the load
     * @param summary The load
     * @return The generated Item -- may be null for no link
     */
    protected CallNumberLinkItem getCallLink(Extra extra, Load summary) {
        // The call number becomes element 0 and the link button element 1. Null comes back when
        // neither exists, so callers must add the result through a null-skipping add.
        List<CallNumberLinkItem.Element> links = new ArrayList<>();

        addCallNumber(links, extra);

        if (extra.hasLinkButton()) {
            KeyValue<String, String> button = extra.getLinkButton();

            links.add(new CallNumberLinkItem.Element(1,
                    button.getKey(),
                    setLinkValue(summary.getSummary(), button.getValue())));
        }

        return links.isEmpty() ? null : new CallNumberLinkItem(links);
    }

    // Links without a valid scheme are expanded into a metadata URL for the active recipient
    private String setLinkValue(LoadSummary summary, String button) {
        // A value that already has a valid scheme is returned unchanged. Otherwise the expanded
        // URL depends on the active recipient's registration fields, read from app-wide state at
        // call time.
        if (!ExternalIntegrationHelper.isThereAValidScheme(Uri.parse(button)).booleanValue()) {
            String link = LinkUtil.buildLinkMetadataUrl(button, summary, Chest.getRecipientActived(TransFloApp.instance).getRegistrationFields());

            return link;
        }
        return button;
    }

    /**
     * Generates a link item for display on the references list.  To be used
     * to return either null for no link or a valid Element.
     *
     * @param extra   The extra properties for the load
     * @param load Summary metadata for the load
     * @return The generated Item -- may be null for no link
     */
    protected CallNumberLinkItem getCallLinkInTransit(Extra extra, Load load) {
        // At most one button element is added. The in-transit button wins, and the general link
        // button is only the fallback.
        List<CallNumberLinkItem.Element> links = new ArrayList<>();

        addCallNumber(links, extra);

        if (extra.hasLinkButtonInTransit()) {
            KeyValue<String, String> button = extra.getLinkInTransitButton();

            links.add(new CallNumberLinkItem.Element(1,
                    button.getKey(),
                    setLinkValue(load.getSummary(), button.getValue())));
        } else if (extra.hasLinkButton()) {
            KeyValue<String, String> button = extra.getLinkButton();

            links.add(new CallNumberLinkItem.Element(1,
                    button.getKey(),
                    setLinkValue(load.getSummary(), button.getValue())));
        }

        return links.isEmpty() ? null : new CallNumberLinkItem(links);
    }

    /**
     * Add the call number to the given link collection.
     */
    private void addCallNumber(List<CallNumberLinkItem.Element> links, Extra extra) {
        // The phone value is used as-is and is never passed through setLinkValue.
        if (extra.hasCallNumber()) {
            KeyValue<String, String> phone = extra.getCallNumber();

            links.add(new CallNumberLinkItem.Element(0, phone.getKey(), phone.getValue()));
        }
    }

    /**
     * Helper method to generate the tracking reference element.  Tests to see if the
     * load is trackable and the stored tracking period has not yet ended.  If
     * these conditions are met a tracking element is generated, otherwise null is
     * returned.
     *
     * @param load The load to reference
     * @return A tracking element or null.
     */
    protected TrackingItem getTracking(Load load) {
        // The stored value is an end time in epoch milliseconds. The default of 0 means no
        // tracking when nothing was stored. A value 1000 ms past now shows the item, and any past
        // value gives null.
        long trackingUntil = Chest.getLong(
                "breadcrumb_tracking_length_key",
                0L);
        boolean isCurrentTrackingReady = load.canTrack() && trackingUntil > System.currentTimeMillis();
        // The item's flag is true whenever any breadcrumb restriction is present.
        return isCurrentTrackingReady ? new TrackingItem(breadcrumbRestrictions.getHighestRestriction() != null) : null;
    }

    /**
     * Helper method to safely add an element to an existing collection.  If
     * the supplied item is null it is not added, otherwise it is added.
     *
     * @param items Existing collection of items
     * @param item  Item to add or null
     */
    protected void safeItemAdd(List<Item> items, Item item) {
        // Null is skipped so optional items can be passed straight through.
        if (item != null) {
            items.add(item);
        }
    }
}
