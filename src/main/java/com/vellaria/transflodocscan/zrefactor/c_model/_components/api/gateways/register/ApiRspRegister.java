package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register;

/**
 * JSON of PUT registration: {"authToken": "..."}.
 */
public class ApiRspRegister {

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
