/*
 * Covers the weather map in two ways. One test follows a marker from the map opened by the
 * "Weather" menu item to the forecast screen it starts, and waits for that forecast's
 * temperatures. The other runs GetWeatherForZoneOperation alone against a local HttpServer that
 * records each request's query and answers an empty JSON array, to pin the order of the bounding
 * box.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sun.net.httpserver.HttpServer;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.weather.operations.GetWeatherForZoneOperation;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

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
        // The marker click starts the forecast screen, which is then launched by hand from that
        // intent.
        Intent forecast = nextStarted(map);
        assertEquals(ForecastActivity.class.getName(), forecast.getComponent().getClassName());
        Activity days = launch(ForecastActivity.class, forecast).get();
        settleUntil(() -> texts(days).containsAll(List.of("39°", "33°", "36°")));
        List<String> shown = texts(days);
        assertTrue(shown.toString(), shown.containsAll(List.of("39°", "33°", "36°")));
    }

    @Test
    public void theZoneIsAskedForAsLeftTopRightBottom() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URI.
        HttpServer weather = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        weather.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // The content length of 2 matches the two bytes of "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        weather.start();
        try {
            Uri box = Uri.parse("http://127.0.0.1:" + weather.getAddress().getPort() + "/box/city");
            LatLngBounds zone = new LatLngBounds(new LatLng(30, -90), new LatLng(40, -80));
            // toBlocking().first() waits for the operation's first emission, so the request has
            // been answered before the server is stopped.
            Observable.create(new GetWeatherForZoneOperation(app, box, zone, 7)).toBlocking().first();
        } finally {
            weather.stop(0);
        }
        // The southwest corner (30, -90) and northeast corner (40, -80) are sent as west, north,
        // east, south, followed by the 7.
        assertEquals(List.of("bbox=-90.0,40.0,-80.0,30.0,7"), asked);
    }
}
