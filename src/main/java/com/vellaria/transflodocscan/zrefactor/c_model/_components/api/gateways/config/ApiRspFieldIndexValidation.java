package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

/**
 * JSON answer of POST index/validation. The session sends the index values to be checked and reads
 * nothing of the answer.
 */
public class ApiRspFieldIndexValidation {
}
