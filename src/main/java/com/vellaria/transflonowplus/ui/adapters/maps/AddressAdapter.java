package com.vellaria.transflonowplus.ui.adapters.maps;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.List;

/**
 * Truck stop details under the map: name, address and the distance from the last known location.
 */
public class AddressAdapter extends ArrayAdapter<TruckstopModel> {

    private final LayoutInflater mInflater;

    public AddressAdapter(Context context, List<TruckstopModel> truckStops) {
        super(context, R.layout.list_item_address_suggest, truckStops);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_address_suggest, parent, false);
            // Truck stops have no forecast action.
            convertView.findViewById(R.id.ib_forecast_button).setVisibility(View.GONE);
        }
        TruckstopModel truckStop = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_suggest_row_line_1)).setText(truckStop.getName());
        ((TextView) convertView.findViewById(R.id.tv_suggest_row_line_2)).setText(truckStop.getAddress());

        TextView distance = convertView.findViewById(R.id.tv_suggest_distance);
        Location location = Chest.getLastKnowLocation();
        if (LocationUtils.isLocationValid(location)) {
            float[] results = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    truckStop.getLat(), truckStop.getLng(), results);
            distance.setText(AddressUtil.getFormattedDistance(results[0], getContext()));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setText(null);
            distance.setVisibility(View.GONE);
        }
        return convertView;
    }
}
