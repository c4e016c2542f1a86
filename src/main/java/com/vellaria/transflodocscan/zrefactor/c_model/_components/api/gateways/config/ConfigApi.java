/*
 * Declares the config gateway: fetching the configuration and sending a field index validation
 * payload, each returning a wrapped response or throwing HttpException.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

public interface ConfigApi {

    MVPModel.Response<ApiRspConfigWrp> fetchConfig() throws HttpException;

    MVPModel.Response<ApiRspFieldIndexValidation> fieldIndexValidation(ApiPayloadFieldIndexValidation payload) throws HttpException;
}
