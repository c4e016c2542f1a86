package com.vellaria.transflonowplus.ui.gross.weather;

import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherActivity;

/**
 * The landscape form of WeatherActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as WeatherActivity; its manifest entry fixes the landscape orientation.
 */
public class WeatherActivityLandscape extends WeatherActivity {
}
