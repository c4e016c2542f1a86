/*
 * Loads one leg of a cached load and turns it into the flat list of rows the leg-detail screen
 * shows. The constructor parses a load id and leg id from its query, then asks the loads domain
 * for the cached load. When the load arrives, each leg with the matching id is converted to items
 * and published through the items LiveData. That list mixes content flags, bill of lading, route,
 * dates, weight and volume, package rows and order rows, in a fixed order that decides the
 * on-screen sequence.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Order;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.PackageItem;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryRouteItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.ShippingDateItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple.BOLItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.CarrierItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.ContentHeaderInformationItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.ContentsImageTypesItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.OrderItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.OrdersInformationHeaderItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.WeightCubesItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LegViewModel extends BaseViewModel2 {
    @Inject
    LoadsDomain loadsDomain;

    private final String loadId, legId;

    /**
     * Exposed through getLeg; this class never sets a value on it.
     */
    private final MutableLiveData<Leg> leg;
    private final MutableLiveData<List<Item>> items;

    public LegViewModel(String query) {
        // Injection must run first, because findLeg at the end of the constructor reads
        // loadsDomain.
        ViewModelInjector.Holder.i.getInjector().inject(this);
        leg = new MutableLiveData<>();
        // Both LiveData objects must exist before findLeg runs, since the success callback writes
        // to items.
        items = new MutableLiveData<>();
        // The query must be "loadId,legId". For example, "L9,3" gives loadId "L9" and legId "3";
        // extra parts are ignored, and with no comma queries[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] queries = query.split(",");
        loadId = queries[0];
        legId = queries[1];
        findLeg(loadId, legId);
    }

    /**
     * The subscription is handed to addDisposable. On failure the error is only logged and items
     * keeps no value, so observers see nothing.
     */
    private void findLeg(String loadId, String legId) {
        addDisposable(loadsDomain.findCachedLoad(loadId)
                        .compose(Scheduler3.observable())
                        .subscribe((Load load) -> showLeg(load, legId),
                                (Throwable throwable) -> Log.e("LegViewModel", "Could not find load", throwable))
        );
    }

    /**
     * If no leg id matches, items is left unchanged. Every match calls setValue, so with duplicate
     * ids the last matching leg is what remains. setValue must run on the main thread.
     */
    private void showLeg(Load load, String legId) {
        for (Leg leg : load.getDetails().getLegs()) {
            if (leg.getId().equals(legId))
                items.setValue(fromLeg(leg));
        }
    }

    /**
     * Seven fixed rows come first, then one CarrierItem per package item, then a header and order
     * pair for each order. For example, 2 package items and 3 orders give 7 + 2 + 3 × 2 = 15
     * items. The contents header is added even when the package has no items.
     */
    private List<Item> fromLeg(Leg leg) {
        List<Item> list = new ArrayList<>();
        list.add(new ContentsImageTypesItem(leg.isAdhesive(), leg.isFragile(), leg.isHighValue()));
        list.add(new BOLItem(leg.getBolNumber()));
        list.add(new DeliveryRouteItem(leg));
        list.add(new ShippingDateItem(leg.getShippingTimestamp(), leg.getShippingTime()));
        list.add(new DeliveryDateItem(leg.getDeliveryTimestamp(), leg.getDeliveryTime()));
        list.add(new WeightCubesItem(leg.getPackage().getWeight(), leg.getPackage().getVolume()));
        list.add(new ContentHeaderInformationItem());
        for (PackageItem item : leg.getPackage().getItems()) {
            list.add(new CarrierItem(item));
        }
        for (Order order : leg.getOrders()) {
            // The header is repeated before every order, not added once for the section.
            list.add(new OrdersInformationHeaderItem());
            list.add(new OrderItem(order));
        }
        return list;
    }

    public LiveData<Leg> getLeg() {
        return leg;
    }

    /**
     * Returned as read-only LiveData, so only this class can publish a new list.
     */
    public LiveData<List<Item>> getItems() {
        return items;
    }

}
