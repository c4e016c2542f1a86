package com.vellaria.transflodocscan.zrefactor.c_model.bean;

/**
 * The result of a registration: the auth token the server issued.
 */
public class Registration {

    private final String auth;

    public Registration(String auth) {
        this.auth = auth;
    }

    public String getAuth() {
        return auth;
    }
}
