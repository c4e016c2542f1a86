/*
 * Builds a geocode query from the name, the sensor flag, the locale's language and the manifest
 * key, then fetches it with 15-second timeouts. It maps the JSON status: ZERO_RESULTS becomes an
 * empty list and OK yields positions. Any other outcome, whether an HTTP error, an I/O failure or
 * unreadable JSON, surfaces as GeocoderException.
 */
package com.vellaria.transflonowplus.services.geocoding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.processor.net.methods.BaseHttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Geocoder over the Google Geocoding web service, for devices whose platform Geocoder finds
 * nothing. Uses the app's maps API key from the manifest (com.google.android.geo.API_KEY).
 */
public class WebCoder {

    private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    private static final String API_KEY_META_DATA = "com.google.android.geo.API_KEY";
    /**
     * Used for both connect and read, so a stalled server fails after at most 15 s in each phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final Context context;
    private final Locale locale;

    public WebCoder(Context context, Locale locale) {
        this.context = context;
        this.locale = locale;
    }

    /**
     * Up to maxResults addresses matching locationName, best match first; empty when there is none.
     *
     * @param sensor whether the request comes from a device with a location sensor, as the service
     *               asks
     */
    public List<Address> getFromLocationName(String locationName, int maxResults, boolean sensor) throws GeocoderException {
        // The language is the locale's bare code, e.g. "fr" for Locale.FRANCE.
        Uri.Builder builder = Uri.parse(GEOCODE_URL).buildUpon()
                .appendQueryParameter("address", locationName)
                .appendQueryParameter("sensor", String.valueOf(sensor))
                .appendQueryParameter("language", locale.getLanguage());
        String apiKey = getApiKey();
        // Without a key in the manifest the request is still sent, just with no key parameter.
        if (apiKey != null) {
            builder.appendQueryParameter("key", apiKey);
        }

        String response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // This GeocoderException is not an IOException, so the catch below lets it pass;
            // finally still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new GeocoderException("Geocoding service answered " + connection.getResponseCode());
            }
            response = BaseHttpMethod.read(connection.getInputStream());
        } catch (IOException e) {
            throw new GeocoderException("Geocoding service unreachable", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            // No match is a normal answer, not an error.
            if ("ZERO_RESULTS".equals(status)) {
                return new ArrayList<>();
            }
            // Any other status, or none at all, fails the call.
            if (!"OK".equals(status)) {
                throw new GeocoderException("Geocoding failed: " + status);
            }
            JSONArray results = json.getJSONArray("results");
            List<Address> addresses = new ArrayList<>();
            // Stops at maxResults or at the end of results. For example, 5 results with maxResults
            // 2 give the first two, and a maxResults of 0 or less gives an empty list.
            for (int i = 0; i < results.length() && addresses.size() < maxResults; i++) {
                JSONObject result = results.getJSONObject(i);
                // A result without geometry or location throws, which fails the whole call rather
                // than skipping that result.
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                addresses.add(new Address(new LatLng(location.getDouble("lat"), location.getDouble("lng"))));
            }
            return addresses;
        } catch (JSONException e) {
            throw new GeocoderException("Unreadable geocoding response", e);
        }
    }

    private String getApiKey() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data or no key entry.
            return info.metaData != null ? info.metaData.getString(API_KEY_META_DATA) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
