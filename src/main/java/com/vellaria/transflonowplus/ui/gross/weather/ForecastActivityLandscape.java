package com.vellaria.transflonowplus.ui.gross.weather;

import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;

/**
 * The landscape form of ForecastActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as ForecastActivity; its manifest entry fixes the landscape orientation.
 */
public class ForecastActivityLandscape extends ForecastActivity {
}
