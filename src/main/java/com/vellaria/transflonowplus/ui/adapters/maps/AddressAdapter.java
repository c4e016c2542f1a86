package com.vellaria.transflonowplus.ui.adapters.maps;

import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Truck stop details under the map, drawn as points of interest: name, address and the distance
 * from the last known location. Truck stops have no forecast action.
 */
public class AddressAdapter extends POIDetailsAdapter {

    public AddressAdapter(FragmentActivity context, List<TruckstopModel> truckStops) {
        super(context, toPoints(truckStops), null);
    }

    private static List<PointOfInterest> toPoints(List<TruckstopModel> truckStops) {
        List<PointOfInterest> points = new ArrayList<>(truckStops.size());
        for (TruckstopModel truckStop : truckStops) {
            PointOfInterest point = new PointOfInterest();
            point.setName(truckStop.getName());
            point.setDescriptionLine2(truckStop.getAddress());
            point.setLatitude(truckStop.getLat());
            point.setLongitude(truckStop.getLng());
            points.add(point);
        }
        return points;
    }
}
