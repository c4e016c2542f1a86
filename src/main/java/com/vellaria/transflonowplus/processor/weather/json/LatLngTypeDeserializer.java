/*
 * Turns a JSON object into a Google Maps LatLng for Gson, accepting coordinates keyed either as
 * lowercase lat/lon or as capitalized Lat/Lon.
 */
package com.vellaria.transflonowplus.processor.weather.json;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LatLngTypeDeserializer implements JsonDeserializer<LatLng> {

    private static final String OPEN_WEATHER_API_LATITUDE_TAG = "Lat";
    private static final String OPEN_WEATHER_API_LONGITUDE_TAG = "Lon";

    private static final String OTHER_LATITUDE = "lat";
    private static final String OTHER_LONGITUDE = "lon";

    @Override
    public LatLng deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();

        double latitude;
        double longitude;

        // Lowercase keys win when both spellings are present, and each branch needs both keys in
        // the same spelling, so an object holding lat and Lon falls through to the exception. The
        // Gson getters throw when the element is not an object or a value cannot be read as a
        // number.
        if(jsonObject.has(OTHER_LATITUDE) && jsonObject.has(OTHER_LONGITUDE)) {
            latitude = jsonObject.get(OTHER_LATITUDE).getAsDouble();
            longitude = jsonObject.get(OTHER_LONGITUDE).getAsDouble();
        } else if(jsonObject.has(OPEN_WEATHER_API_LATITUDE_TAG) && jsonObject.has(OPEN_WEATHER_API_LONGITUDE_TAG)) {
            latitude = jsonObject.get(OPEN_WEATHER_API_LATITUDE_TAG).getAsDouble();
            longitude = jsonObject.get(OPEN_WEATHER_API_LONGITUDE_TAG).getAsDouble();
        } else {
            throw new JsonParseException("LatLng parse failure");
        }
        

        // Example: {"lat": 41.5, "lon": -87.6} and {"Lat": 41.5, "Lon": -87.6} both give
        // LatLng(41.5, -87.6).
        return new LatLng(latitude, longitude);
    }

}
