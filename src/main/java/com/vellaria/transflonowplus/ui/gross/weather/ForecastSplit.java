/*
 * Builds the Intent for the weather forecast screen from the portrait and Landscape activity
 * classes. launch packs two Uris, the map coordinates and the date to highlight into extras and
 * starts it.
 */
package com.vellaria.transflonowplus.ui.gross.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class ForecastSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, ForecastActivity.class, ForecastActivityLandscape.class);
    }

    public static void launch(Context context, final Uri uriForecast, final Uri uriFindCity, final LatLng coordinates, String chosenDateHighlight) {
        Intent intent = createIntent(context);

        // Uri and LatLng go in as Parcelable extras and the date as a String. The receiving screen
        // reads each one by these exact keys, "hightlighted_date_extra" included, so keep the
        // spelling as it stands.
        intent.putExtra("uri_forecast_extra", uriForecast);
        intent.putExtra("uri_find_city_extra", uriFindCity);
        intent.putExtra("coords_extra", coordinates);
        intent.putExtra("hightlighted_date_extra", chosenDateHighlight);

        context.startActivity(intent);
    }
}
