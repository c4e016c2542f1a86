package com.vellaria.transflonowplus.ui.adapters.poi;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.List;

/**
 * Lists points of interest with name, price, description lines, optional distance from the last
 * known location and a forecast button.
 */
public class POIDetailsAdapter extends ArrayAdapter<PointOfInterest> {

    private final String TAG = LogUtils.makeLogTag(POIDetailsAdapter.class);
    private final LayoutInflater mInflater;
    private final ForecastButtonAction listener;

    public interface ForecastButtonAction{
        void OnForecastButtonClicked(LatLng location);
    }

    public POIDetailsAdapter(FragmentActivity context, List<PointOfInterest> point, ForecastButtonAction listener) {
        // The layout passed here is never inflated, because getView is overridden and builds rows
        // from list_item_address_suggest instead.
        super(context, android.R.layout.simple_list_item_1, point);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.LOGD(TAG, "get View for Address =" + getItem(position));
        // If no view was created we need to create one
        if (null == convertView) {
            convertView = createView(parent);
        }
        // Grab viewHolder from View tag
        ViewHolder v = (ViewHolder) convertView.getTag();
        // Bind data from Address to UI
        final PointOfInterest item = getItem(position);
        // The price may arrive as the literal text "null", which is treated like an empty price.
        // For example, name "Fuel" with price "3.50" gives "Fuel - $3.50".
        if(!TextUtils.isEmpty(item.getPrice()) && !item.getPrice().equals("null")) {
            v.rawLine1.setText(String.format("%s - $%s", item.getName(), item.getPrice()));
        }else{
            v.rawLine1.setText(item.getName());
        }

        // Add line 3 if available
        if (StringUtils.isEmpty(item.getDescriptionLine2())){
            v.rawLine2.setText(item.getDescriptionLine3());
        }else if (StringUtils.isEmpty(item.getDescriptionLine3())){
            v.rawLine2.setText(item.getDescriptionLine2());
        }else{
            v.rawLine2.setText(String.format("%s\n%s", item.getDescriptionLine2(), item.getDescriptionLine3()));
        }

        // Visibility is set in both branches because a recycled row may have been bound to an item
        // with the opposite setting.
        if (item.isForecastAllowed()){
            v.forecastButton.setVisibility(View.VISIBLE);
        }else{
            v.forecastButton.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so a click reports the coordinates of the item
        // now shown, not those of an earlier item in a recycled row.
        v.forecastButton.setOnClickListener(view -> {
            if (listener != null){
               listener.OnForecastButtonClicked(new LatLng(item.getLatitude(), item.getLongitude()));
            }
        });

        // Calculate the distance if possible
        float[] results = new float[1];
        Location location = Chest.getLastKnowLocation();
        if (LocationUtils.isLocationValid(location)) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), item.getLatitude(), item.getLongitude(), results);
            v.distance.setText(AddressUtil.getFormattedDistance(results[0], getContext()));
            v.distance.setVisibility(View.VISIBLE);
        } else {
            // Without a valid location the text is cleared so a recycled row does not show a stale
            // distance.
            v.distance.setText(null);
        }
        return convertView;
    }

    /**
     * Creates a new view that also creates the associated viewHolder for the View. We use our ViewHolder
     * class as the tag so we dont have to keep calling findViewById :)
     *
     * @param parent A group that will be used to give default sizing for the view.
     * @return A new address view
     */
    private View createView(ViewGroup parent) {
        View row = mInflater.inflate(R.layout.list_item_address_suggest, parent, false);
        row.setTag(new ViewHolder(row));
        return row;
    }

    /**
     * Static backing class used for managing the view of an address result. This allows us to avoid
     * repeated calls to findViewById.
     */
    private static class ViewHolder {
        final TextView rawLine1;
        final TextView rawLine2;
        final TextView distance;
        final ImageButton forecastButton;

        ViewHolder(View v) {
            rawLine1 = (TextView) v.findViewById(R.id.tv_suggest_row_line_1);
            rawLine2 = (TextView) v.findViewById(R.id.tv_suggest_row_line_2);
            distance = (TextView) v.findViewById(R.id.tv_suggest_distance);
            forecastButton = (ImageButton) v.findViewById(R.id.ib_forecast_button);
        }
    }
}
