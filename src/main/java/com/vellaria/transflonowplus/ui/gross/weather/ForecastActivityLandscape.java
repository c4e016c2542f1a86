/*
 * Adds nothing to ForecastActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.weather;

import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;

public class ForecastActivityLandscape extends ForecastActivity {
}
