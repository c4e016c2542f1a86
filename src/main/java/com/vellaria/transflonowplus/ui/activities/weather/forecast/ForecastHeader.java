/*
 * Builds the place header shown above the forecast rows. It inflates its own layout into itself
 * and styles itself with padding, a background colour and horizontal orientation. It exposes
 * setters for the name and address lines, which ForecastActivity fills from the response's city.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

class ForecastHeader extends LinearLayout {

    private final TextView mName;

    private final TextView mAddress;

    public ForecastHeader(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.list_item_forecast_place, this, true);
        mName = findViewById(R.id.lifp_name);
        mAddress = findViewById(R.id.lifp_address);
        // AbsListView.LayoutParams are used because the view is added to a ListView as a header,
        // filling the width and wrapping its content height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelOffset(R.dimen.margin_default);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(resources.getColor(R.color.bg_forecast_header));
        setOrientation(HORIZONTAL);
    }

    public void setName(final String name) {
        mName.setText(name);
    }

    public void setAddress(final String address) {
        // A null or empty address leaves the address view's visibility as the layout defines it.
        if (!TextUtils.isEmpty(address)) {
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText(address);
        }
    }
}
