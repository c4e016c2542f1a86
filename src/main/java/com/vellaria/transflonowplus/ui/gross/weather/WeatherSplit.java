/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * WeatherActivity first and WeatherActivityLandscape second.
 */
package com.vellaria.transflonowplus.ui.gross.weather;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class WeatherSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, WeatherActivity.class, WeatherActivityLandscape.class);
    }
}
