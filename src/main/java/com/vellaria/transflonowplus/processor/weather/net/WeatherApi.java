/*
 * Builds the query parameters for each weather request and passes them with the caller's endpoint
 * to WeatherGet, whose perform call returns the raw reply as a string. Each method returns null
 * without sending anything when its endpoint is null. The forecast, current weather and nearest
 * city calls all send the same lat and lon pair and differ only in the endpoint they are given.
 */
package com.vellaria.transflonowplus.processor.weather.net;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.weather.net.methods.WeatherGet;

import java.util.HashMap;
import java.util.Map;

public class WeatherApi {

    /**
     * Get the weather for a zone
     */
    public static String getWeatherForZone(final Context context, final Uri url, final double leftLongitude, final double topLatitude, final double rightLongitude, final double bottomLatitude, final int zoomLevel) throws JustThrowable {
        if(url == null) {
            return null;
        }

        // The values are joined with commas in west, north, east, south, zoom order. For example,
        // bounds from longitude -90 to -80 and latitude 30 to 40 at zoom 6 give
        // -90.0,40.0,-80.0,30.0,6, because Java's double-to-string conversion keeps the .0 on
        // whole numbers.
        final String bbox = leftLongitude + "," + topLatitude + "," + rightLongitude + "," + bottomLatitude + "," + zoomLevel;

        Map<String, String> parameters = new HashMap<>();
        parameters.put("bbox", bbox);

        WeatherGet weatherGet = new WeatherGet(url, parameters);
        return weatherGet.perform(context);
    }

    /**
     * Gets the forecast for a given location
     */
    public static String getForecast(final Context context, final Uri url, final LatLng coords) throws JustThrowable {
        if(url == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        // coords must be non-null here, since its fields are read directly; Double.toString turns
        // 40 into 40.0 and keeps 41.5 as it is.
        params.put("lat", Double.toString(coords.latitude));
        params.put("lon", Double.toString(coords.longitude));

        WeatherGet weatherGet = new WeatherGet(url, params);
        return weatherGet.perform(context);
    }

    /**
     * Gets weather for a given location
     */
    public static String getWeather(final Context context, final Uri url, final LatLng coords) throws JustThrowable {
        if (url == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("lat", Double.toString(coords.latitude));
        params.put("lon", Double.toString(coords.longitude));

        WeatherGet weatherGet = new WeatherGet(url, params);
        return weatherGet.perform(context);
    }

    public static String getNearestCity(final Context context, final Uri url, final LatLng coords) throws JustThrowable {
        if(url == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("lat", Double.toString(coords.latitude));
        params.put("lon", Double.toString(coords.longitude));

        WeatherGet weatherGet = new WeatherGet(url, params);
        return weatherGet.perform(context);
    }
}
