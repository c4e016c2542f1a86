/*
 * Each of the five state methods forwards the load to one of four factories, chosen again on every
 * call. The four factories are built once in the constructor with the same breadcrumb restrictions
 * and domains. The caller picks the method by the load's state. This class only decides which
 * layout family builds the items.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;

import java.util.List;

/**
 * Picks the layout for a load: free-form or default by its metadata, and the error variant of
 * either when the load's details are missing (a cached load the server could not refresh).
 */
public class ItemsFactory {

    private final BaseFactory defaultFactory;
    private final BaseFactory defaultErrorFactory;
    private final BaseFactory freeFormFactory;
    private final BaseFactory freeFormErrorFactory;

    public ItemsFactory(BreadcrumbRestrictions breadcrumbRestrictions,
                        FleetDomain fleetDomain,
                        LoadsDomain loadsDomain) {
        this.defaultFactory = new DefaultFactory(breadcrumbRestrictions, fleetDomain, loadsDomain);
        this.defaultErrorFactory = new DefaultErrorFactory(breadcrumbRestrictions, fleetDomain, loadsDomain);
        this.freeFormFactory = new FreeFormFactory(breadcrumbRestrictions, fleetDomain, loadsDomain);
        this.freeFormErrorFactory = new FreeFormErrorFactory(breadcrumbRestrictions, fleetDomain, loadsDomain);
    }

    public List<Item> getItemsForAvailable(Load load) {
        return factoryFor(load).getItemsForAvailable(load);
    }

    public List<Item> getItemsForAccepted(Load load) {
        return factoryFor(load).getItemsForAccepted(load);
    }

    public List<Item> getItemsForInTransit(Load load) {
        return factoryFor(load).getItemsForInTransit(load);
    }

    public List<Item> getItemsForDelivered(Load load) {
        return factoryFor(load).getItemsForDelivered(load);
    }

    public List<Item> getItemsForDeclined(Load load) {
        return factoryFor(load).getItemsForDeclined(load);
    }

    private BaseFactory factoryFor(Load load) {
        // Read before the details check so the error variants keep the free-form or default
        // choice. For example, a free-form load with null details goes to freeFormErrorFactory.
        // Extra must not be null here.
        boolean freeForm = load.getSummary().getExtra().isFreeFormLoad();
        // Missing details are the only thing that selects an error factory. A load with details
        // but no stops or tracking still gets a normal factory.
        if (load.getDetails() == null) {
            return freeForm ? freeFormErrorFactory : defaultErrorFactory;
        }
        return freeForm ? freeFormFactory : defaultFactory;
    }
}
