package com.vellaria.transflonowplus.ui.activities.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.UiTest;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class WeatherActivityTest extends UiTest {

    /** The weather screen as the fleet's Weather menu item opens it: the weather endpoints of the config. */
    private Intent weatherFeature(RecipientHelper fleet) {
        for (MenuItemConfigModel item : fleet.getMenuConfiguration().getItems()) {
            if ("Weather".equals(item.getFeatureClass())) {
                return MobileFeatureFactory.getTFMFeatureIntent(app, fleet, item, "Weather");
            }
        }
        throw new AssertionError("no Weather item");
    }

    @Test
    public void theZonesWeatherIsMarkedAndAMarkerOpensItsForecast() throws Throwable {
        registerDriver();
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        Activity map = launch(WeatherActivity.class, weatherFeature(Chest.getRecipientActived(app))).get();
        // The zone is asked for once the camera has rested for a moment; Dubuque's weather is marked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settleUntil(() -> texts(map).contains("42.5006, -90.6646"));
        click(map, "42.5006, -90.6646");
        Intent forecast = nextStarted(map);
        assertEquals(ForecastActivity.class.getName(), forecast.getComponent().getClassName());
        Activity days = launch(ForecastActivity.class, forecast).get();
        settleUntil(() -> texts(days).contains("Dubuque, US"));
        List<String> shown = texts(days);
        assertTrue(shown.toString(), shown.containsAll(List.of("39°", "33°", "36°")));
    }
}
