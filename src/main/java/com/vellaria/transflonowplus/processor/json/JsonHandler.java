/*
 * Converts model objects to and from JSON text through one shared Gson instance, with org.json
 * JSONObject as an extra input or output form. Serialization and plain parsing pass straight
 * through to Gson. fromJsonResponse adds a check that turns an unreadable or empty server answer
 * into a JustThrowable.
 */
package com.vellaria.transflonowplus.processor.json;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.weather.json.LatLngTypeDeserializer;
import com.vellaria.transflonowplus.util.Log;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHandler<T> {
    // Logging Variables
    private static final String TAG = Log.getNormalizedTag(JsonHandler.class);

    // JSON Parsers
    private static final Gson gsonParser = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(LatLng.class, new LatLngTypeDeserializer())
            .create();

    public JsonHandler() {
    }

    public JSONObject toJsonObject(T o, Class jsonClass) throws JustThrowable {
        try {
            return new JSONObject(toJsonString(o));
        } catch (JSONException ex) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }
    }

    public String toJsonString(T o) {
        // Uses the runtime class of o rather than T, so fields declared in a subclass are written
        // too. o must not be null, because its class is read.
        return gsonParser.toJson(o, o.getClass());
    }

    public T fromJsonObject(JSONObject jsonObject, Class<T> jsonClass) {
        return gsonParser.fromJson(jsonObject.toString(), jsonClass);
    }

    public T fromJsonString(String jSonText, Class<T> jsonClass) {
        return gsonParser.fromJson(jSonText, jsonClass);
    }

    /**
     * A server's answer as the model; an unreadable or empty answer fails with
     * RESPONSE_PARSING_ERROR_CODE.
     */
    public T fromJsonResponse(String response, Class<T> jsonClass) throws JustThrowable {
        // Stays null when Gson throws (any RuntimeException, which is logged) or when Gson returns
        // null, as it does for an empty string. For example, "" and "{bad" both reach the throw
        // below.
        T jsonModel = null;
        try {
            jsonModel = gsonParser.fromJson(response, jsonClass);
        } catch (RuntimeException e) {
            Log.e(TAG, "unreadable response", e);
        }
        if (jsonModel == null) {
            throw new JustThrowable(ErrorsFabric.RESPONSE_PARSING_ERROR_CODE);
        }
        return jsonModel;
    }

    /**
     * For generic targets such as lists, whose element type a Class object cannot carry.
     */
    public T fromJsonString(String jsonString, Type type) {
        return gsonParser.fromJson(jsonString, type);
    }
}
