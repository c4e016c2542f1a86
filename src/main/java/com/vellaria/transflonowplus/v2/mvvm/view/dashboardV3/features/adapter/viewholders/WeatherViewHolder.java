/*
 * Renders the weather tile from WeatherData. update shows the icon for the data's code, the
 * temperature and the place name. onError leaves only an icon, hiding both texts until a later
 * update brings them back.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.WeatherUtil;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherData;

/**
 * The weather tile: the current conditions' icon, the temperature and the place.
 */
public class WeatherViewHolder extends ViewHolder<WeatherData> {

    private ImageView icon;
    private TextView temp;
    private TextView location;

    public WeatherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        icon = itemView.findViewById(R.id.weatherIcon);
        temp = itemView.findViewById(R.id.weatherTemp);
        location = itemView.findViewById(R.id.weatherLocation);
    }

    @Override
    protected void update(WeatherData data) {
        icon.setImageResource(WeatherUtil.getIconFromCode(data.imgRef));
        // Visibility is restored here because an earlier onError may have hidden these views.
        // Without it, a tile that once failed would stay without text after new data arrives.
        temp.setVisibility(View.VISIBLE);
        temp.setText(data.temperature);
        location.setVisibility(View.VISIBLE);
        location.setText(data.locationName);
    }

    /**
     * Only the unknown-weather icon stays.
     */
    @Override
    protected void onError() {
        icon.setImageResource(WeatherUtil.getIconFromCode(""));
        // Only the two texts are hidden, not removed, so update can show them again without
        // rebinding.
        temp.setVisibility(View.GONE);
        location.setVisibility(View.GONE);
    }
}
