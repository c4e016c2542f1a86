package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One JSON-RPC call of the ELD server: {"method": ..., "params": {...}}. Params are filled in
 * place through getParams().
 */
public class RequestModel {
    private String method;
    private final Map<String, Object> params = new HashMap<>();

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
