/*
 * A map-marker view that shows a weather icon next to a rounded temperature, inflated into this
 * centred, horizontal LinearLayout. Callers set the icon by a numeric weather code and the
 * temperature as a double, and each setter updates only its own child view.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

/**
 * <strong>{@link WeatherMarker} Description:</strong> a generic implementation for a custom marker.
 */
public class WeatherMarker extends LinearLayout {
    //region Variables
    private final ImageView mIcon;
    private final TextView mText;
    //endregion

    //region Constructor
    public WeatherMarker(final Context context) {
        super(context);

        // Attaching to this during inflation makes the layout's children direct children of the
        // marker, so root is this view and the lookups below find the icon and text in it.
        View root = LayoutInflater.from(context).inflate(R.layout.marker_weather, this, true);
        mIcon = root.findViewById(R.id.wm_icon);
        mText = root.findViewById(R.id.wm_text);

        int padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_half);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_weather);
        setPadding(padding, padding, padding, padding);
    }
    //endregion

    //region Setters
    public void setIcon(int iconId) {
        mIcon.setImageResource(getIconFromCode(iconId));
    }

    public void setTemperature(double temperature) {
        // Rounds up and then casts to int, so 21.2 becomes 22 and -3.7 becomes -3, before
        // formatting the value into the temperature_marker string.
        mText.setText(getContext().getString(R.string.temperature_marker, (int) Math.ceil(temperature)));
    }
    //endregion

    //region Helper Methods
    private int getIconFromCode(int iconId) {
        switch (iconId) {
            default:
            case 0:
                return 0;
            case 1:
                return R.drawable.ic_weather_01_marker;
            case 2:
                return R.drawable.ic_weather_02_marker;
            case 3:
                return R.drawable.ic_weather_03_marker;
            case 4:
                return R.drawable.ic_weather_04_marker;
            case 9:
                return R.drawable.ic_weather_09_marker;
            case 10:
                return R.drawable.ic_weather_10_marker;
            case 11:
                return R.drawable.ic_weather_11_marker;
            case 13:
                return R.drawable.ic_weather_13_marker;
            case 50:
                return R.drawable.ic_weather_50_marker;
        }
    }
    //endregion
}
