/*
 * Implements IDriverTokenStore with the "tfn_release" SharedPreferences file. The fleet-to-token
 * map is stored as one JSON string through JsonHandler, the token-user flag as a boolean, and the
 * temporary pair as two separate string keys. The external-link fleet and token are read from
 * ExternalIntegrationHelper and are not stored here. Writes use apply(), which updates the
 * in-memory preferences at once and saves to disk in the background, so reads later in the same
 * process see the new values.
 */
package com.vellaria.transflonowplus.data.provider.token_registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class DriverTokenStore implements IDriverTokenStore {
    private static final String FLEET_DRIVER_TOKEN_LIST = "fleetDriverTokenList";
    private static final String IS_TOKEN_USER = "isTokenUser";
    private static final String TEMP_TOKEN_KEY = "tempTokenKey";
    private static final String TEMP_TOKEN_Value = "tempTokenValue";
    private final SharedPreferences sharedPreferences;
    private final JsonHandler<Map<String, String>> handler;
    private final Type tokenMapType;
    
    DriverTokenStore() {
        this.handler = new JsonHandler<>();
        // we cannot modify this type as this is stored as JSON string in shared preference. so changing this will cause
        // resulting to error when trying to parse the JSON string
        this.tokenMapType = new TypeToken<Map<String, String>>(){}.getType();
        // TransFloApp.instance must already be set when the first store is built, since the
        // preferences are looked up here.
        this.sharedPreferences = TransFloApp.instance.getSharedPreferences("tfn_release", Context.MODE_PRIVATE);
    }
    
    @Override
    public void saveDriverTokenMap(Map<String, String> map) {
        // A null map is ignored, so the saved JSON stays unchanged.
        if (map == null) {
            return;
        }
        String json = handler.toJsonString(map);
        sharedPreferences.edit()
                .putString(FLEET_DRIVER_TOKEN_LIST, json)
                .apply();
    }
    
    @Override
    public Map<String, String> getDriverTokenMap() {
        String json = sharedPreferences.getString(FLEET_DRIVER_TOKEN_LIST, null);
        // With no saved JSON, a new empty HashMap is returned, which callers can fill and save.
        if (StringUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The saved string is parsed with tokenMapType, matching the shape that saveDriverTokenMap
        // writes.
        return handler.fromJsonString(json, tokenMapType);
    }
    
    @Override
    public void setIsTokenUser(boolean isTokenUser) {
        sharedPreferences.edit().putBoolean(IS_TOKEN_USER, isTokenUser).apply();
    }
    
    @Override
    public boolean isTokenUser() {
        // Returns false until the flag has been set.
        return sharedPreferences.getBoolean(IS_TOKEN_USER, false);
    }
    
    @Override
    public void saveTempToken(String fleetId, String token) {
        // Both keys change in one editor commit, and null values remove the keys.
        sharedPreferences.edit()
                .putString(TEMP_TOKEN_KEY, fleetId)
                .putString(TEMP_TOKEN_Value, token)
                .apply();
    }
    
    @Override
    public KeyValue getTempToken() {
        String fleetId = sharedPreferences.getString(TEMP_TOKEN_KEY, null);
        String token = sharedPreferences.getString(TEMP_TOKEN_Value, null);
        // If either half is missing or empty, the result is null, so callers never get a partial
        // pair.
        return StringUtils.isEmpty(fleetId) || StringUtils.isEmpty(token) ? null : new KeyValue(fleetId, token);
    }
    
    @Override
    public String getExternalLinkFleet() {
        return ExternalIntegrationHelper.getRegistrationFleetId();
    }
    
    @Override
    public String getExternalLinkToken() {
        return ExternalIntegrationHelper.getDriverToken();
    }
}
