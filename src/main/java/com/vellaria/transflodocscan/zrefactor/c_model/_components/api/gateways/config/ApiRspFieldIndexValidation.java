package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

import java.util.List;

/**
 * JSON of POST index/validation, as the app's IndexFieldValidationResponseModel reads it: whether the server's check
 * failed, whether the values passed, and the document types they allow.
 */
public class ApiRspFieldIndexValidation {

    public boolean systemFailed;
    public boolean validationPassed;
    public List<String> docTypes;
}
