/*
 * Sends registration credentials and fetches a recipient's field list through Retrofit on top of
 * TransflowApi. Unlike the other gateways here, its client appends DefaultAuthInterceptor rather
 * than AuthInterceptor after the base interceptors. register PUTs the credential payload and
 * reduces the reply to a Registration; fetchRecipientInfo GETs one recipient and converts its
 * fields with ApiConfigConverter. Both hand their Call and a mapping lambda to the base class's
 * parse, which produces the MVPModel.Response.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.api.registration;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.a_view._components.api.TransflowApi;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiConfigConverter;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiRspConfigWrp;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.ApiPayRegister;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.ApiRspRegister;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.RegisterApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Registration;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class RegisterApiImpl extends TransflowApi implements RegisterApi {

    public RegisterApiImpl(Context context, String baseUrl, CoreSettings coreSettings, Build build) {
        super(context, baseUrl, coreSettings, build);
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        super.addInterceptors(builder);
        builder.addInterceptor(new DefaultAuthInterceptor());
    }

    @Override
    public MVPModel.Response<Registration> register(ApiPayRegister credential) throws HttpException {
        Method method = retrofit.create(Method.class);
        // Only getAuthToken is copied into the new Registration; anything else in ApiRspRegister
        // is dropped at this point.
        return parse(method.register(credential), register -> new Registration(register.getAuthToken()));
    }

    @Override
    public MVPModel.Response<List<Field>> fetchRecipientInfo(String id) throws HttpException {
        Method method = retrofit.create(Method.class);
        // Only the recipient's fields are converted; the rest of the response is ignored.
        return parse(method.fetchRecipient(id), resp -> new ApiConfigConverter().apiRspFieldsToFields(resp.fields));
    }

    public interface Method {

        /**
         * Registration is a PUT whose body is the credential payload.
         */
        @PUT("registration")
        Call<ApiRspRegister> register(@Body ApiPayRegister credential);

        /**
         * The id fills the recipientId path segment, and the reply reuses the ApiRspRecipient type
         * nested in the config wrapper, so a recipient here has the same shape as in the
         * configuration response.
         */
        @GET("recipients/{recipientId}")
        Call<ApiRspConfigWrp.ApiRspRecipient> fetchRecipient(@Path("recipientId") String recipientId);

    }
}
