package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

/**
 * JSON of POST index/validation. A refused set of index values comes back as an HTTP error; a
 * successful answer tells whether the values are valid and may carry a message.
 */
public class ApiRspFieldIndexValidation {

    public boolean valid;
    public String message;
}
