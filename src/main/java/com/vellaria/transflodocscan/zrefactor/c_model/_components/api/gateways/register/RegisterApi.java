/*
 * Declares the registration gateway: register sends a registration payload and returns the
 * resulting Registration, while fetchRecipientInfo returns a recipient's fields by id. Both wrap
 * results in MVPModel.Response and may throw HttpException.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register;

import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Registration;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import java.util.List;

public interface RegisterApi {

    MVPModel.Response<Registration> register(ApiPayRegister payRegister) throws HttpException;

    MVPModel.Response<List<Field>> fetchRecipientInfo(String recipientId) throws HttpException;
}
