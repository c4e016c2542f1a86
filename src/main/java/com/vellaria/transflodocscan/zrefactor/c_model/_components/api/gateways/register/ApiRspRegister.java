package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register;

/**
 * JSON of PUT registration: {"authorizationToken": "..."} (the app's RegistrationModel reads the same answer).
 */
public class ApiRspRegister {

    private String authorizationToken;

    public String getAuthToken() {
        return authorizationToken;
    }
}
