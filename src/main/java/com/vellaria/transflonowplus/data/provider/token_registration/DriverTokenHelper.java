/*
 * Single access point for driver tokens, backed by an IDriverTokenStore. It keeps a fleet-to-token
 * map, a token-user flag and one temporary fleet/token pair. Saving or removing a fleet token
 * reads the whole map, changes it and writes it back. Request headers join the stored token values
 * with commas, with one extra pair optionally added for that header only. getTempTokenToUse
 * prefers the external-link pair and falls back to the temporary one.
 */
package com.vellaria.transflonowplus.data.provider.token_registration;

import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DriverTokenHelper {
    private static DriverTokenHelper instance;
    
    private static final String HEADER_SEPARATOR = ",";
    private DriverTokenHelper() {}
    /**
     * Creates the instance on the first call and returns the same one after that, so every caller
     * shares one tokenStore.
     */
    public static DriverTokenHelper getInstance(){
        if (instance == null) {
            instance = new DriverTokenHelper();
        }
        return instance;
    }
    
    private final IDriverTokenStore tokenStore = new DriverTokenStore();
    
    public boolean isTokenUser() {
        return tokenStore.isTokenUser();
    }
    
    public void setIsTokenUser(boolean isTokenUser) {
        tokenStore.setIsTokenUser(isTokenUser);
    }
    
    public void saveTempToken(String fleetId, String token) {
        tokenStore.saveTempToken(fleetId, token);
    }
    
    public KeyValue getTempTokenToUse() {
        String fleetId = tokenStore.getExternalLinkFleet();
        String token = tokenStore.getExternalLinkToken();
        // If either external value is empty, both are taken from the temporary pair, so the result
        // never mixes the two sources. With no temporary pair, the result is a KeyValue holding
        // two nulls, not null itself.
        if (StringUtils.isEmpty(fleetId) || StringUtils.isEmpty(token)) {
            //try temp registration
            KeyValue keyValue = tokenStore.getTempToken();
            fleetId = keyValue == null ? null : keyValue.getKey();
            token = keyValue == null ? null : keyValue.getValue();
        }
        
        return new KeyValue(fleetId, token);
    }
    
    public void saveToken(String fleetId, String token) {
        // Empty ids or tokens are ignored, so the map never gets a blank entry.
        if (StringUtils.isEmpty(fleetId) || StringUtils.isEmpty(token)) {
            return;
        }
        
        // Putting a fleetId that is already stored overwrites its token, and the whole map is
        // written back to keep the change.
        Map<String, String> tokenMap = tokenStore.getDriverTokenMap();
        tokenMap.put(fleetId, token);
        tokenStore.saveDriverTokenMap(tokenMap);
    }
    
    public void removeTokenByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        Map<String, String> tokenMap = tokenStore.getDriverTokenMap();
        tokenMap.remove(key);
        tokenStore.saveDriverTokenMap(tokenMap);
    }
    
    /**
     * each token will be separated by comma (,)
     */
    public String createTokenHeader() {
        // Token order follows the map's iteration order. For example, a map of A to t1 and B to t2
        // gives "t1,t2" or "t2,t1".
        Map<String, String> tokenMap = tokenStore.getDriverTokenMap();
        List<String> tokens = new ArrayList<>(tokenMap.values());
        return StringUtils.join(HEADER_SEPARATOR, tokens);
    }
    
    /**
     * same as {@link #createTokenHeader()}, with the given fleet token added to the stored ones
     */
    public String createTokenHeader(String fleetIdToUse, String tokenToUse) {
        // If either value is empty, the header is built from stored tokens alone.
        if (StringUtils.isEmpty(fleetIdToUse) || StringUtils.isEmpty(tokenToUse)) {
            return createTokenHeader();
        }
        // The extra pair is added to the map read here and is never passed to saveDriverTokenMap,
        // so it shows up only in this header. If that fleet is already stored, this header uses
        // the new token in its place.
        Map<String, String> tokenMap = tokenStore.getDriverTokenMap();
        tokenMap.put(fleetIdToUse, tokenToUse);
        List<String> tokens = new ArrayList<>(tokenMap.values());
        
        return StringUtils.join(HEADER_SEPARATOR, tokens);
    }

    /**
     * clears the temporary token
     */
    public void deleteTempToken(){
        // Passing nulls to the store removes both temporary keys, so getTempToken then finds no
        // pair.
        tokenStore.saveTempToken(null,null);
    }
}
