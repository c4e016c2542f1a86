/*
 * Adds nothing to WeatherActivity. WeatherSplit passes it to ActivitySplitter as the second class.
 */
package com.vellaria.transflonowplus.ui.gross.weather;

import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherActivity;

public class WeatherActivityLandscape extends WeatherActivity {
}
