package com.vellaria.transflonowplus.data.provider.token_registration;

import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;

import java.util.Map;

/**
 * Where the driver tokens of registration links are kept: the token of each fleet, the token of
 * a registration still in progress, whether the driver registered by token, and the fleet and
 * token of the link being handled.
 */
interface IDriverTokenStore {

    void saveDriverTokenMap(Map<String, String> map);

    Map<String, String> getDriverTokenMap();

    void setIsTokenUser(boolean isTokenUser);

    boolean isTokenUser();

    void saveTempToken(String fleetId, String token);

    KeyValue getTempToken();

    String getExternalLinkFleet();

    String getExternalLinkToken();
}
