/*
 * Checks that the forecast screen falls back to the nearest known city. The active fleet's weather
 * key is appended as the APPID query to both the forecast and find-city URLs, and the screen is
 * launched at 38, -100 through ForecastSplit's intent. The test then waits until Omaha's 51°
 * reading is listed.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.gross.weather.ForecastSplit;
import com.vellaria.transflonowplus.util.BehaviorHelper;

import org.junit.Test;

public class ForecastActivityTest extends AppTest {

    /** Kansas, far from any city the weather service knows: the forecast of the nearest city, Omaha, is shown. */
    @Test
    public void aPlaceWithoutAForecastGetsTheNearestCitys() throws Throwable {
        registerDriver();
        // The same key query is reused for both URLs, so each request carries it.
        String key = "?APPID=" + Chest.getRecipientActived(app).getWeatherKey();
        Intent far = ForecastSplit.createIntent(app)
                .putExtra("uri_forecast_extra", Uri.parse(BehaviorHelper.getForecastUrl() + key))
                .putExtra("uri_find_city_extra", Uri.parse(BehaviorHelper.getForecastNearCityUrl() + key))
                .putExtra("coords_extra", new LatLng(38.0, -100.0));
        Activity days = launch(ForecastActivity.class, far).get();
        settleUntil(() -> texts(days).contains("51°"));
        assertTrue(texts(days).toString(), texts(days).contains("51°"));
    }
}
