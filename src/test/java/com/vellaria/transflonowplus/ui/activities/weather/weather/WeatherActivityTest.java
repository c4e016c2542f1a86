package com.vellaria.transflonowplus.ui.activities.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class WeatherActivityTest extends AppTest {

    @Test
    public void theZonesWeatherIsMarkedAndAMarkerOpensItsForecast() throws Throwable {
        registerDriver();
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        Activity map = launch(WeatherActivity.class, menuItemIntent("Weather")).get();
        // The zone is asked for once the camera has rested for a moment; Dubuque's weather is marked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settleUntil(() -> texts(map).contains("42.5006, -90.6646"));
        click(map, "42.5006, -90.6646");
        Intent forecast = nextStarted(map);
        assertEquals(ForecastActivity.class.getName(), forecast.getComponent().getClassName());
        Activity days = launch(ForecastActivity.class, forecast).get();
        settleUntil(() -> texts(days).containsAll(List.of("39°", "33°", "36°")));
        List<String> shown = texts(days);
        assertTrue(shown.toString(), shown.containsAll(List.of("39°", "33°", "36°")));
    }
}
