/*
 * Builds Retrofit calls for the configuration endpoints on top of TransflowApi, which supplies the
 * retrofit instance, the addInterceptors hook and parse. addInterceptors runs the base
 * interceptors first and then appends AuthInterceptor, so every call from this gateway carries
 * both. Each public method creates a Methods proxy, builds the Call and passes it to parse with an
 * identity mapper, so the wrapper type received from the server is what the caller gets inside
 * MVPModel.Response.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.api.config;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.a_view._components.api.TransflowApi;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiPayloadFieldIndexValidation;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiRspConfigWrp;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiRspFieldIndexValidation;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ConfigApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class ConfigApiImpl extends TransflowApi implements ConfigApi {

    public ConfigApiImpl(Context context, String baseUrl, CoreSettings coreSettings, Build build) {
        super(context, baseUrl, coreSettings, build);
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        super.addInterceptors(builder);
        builder.addInterceptor(new AuthInterceptor());
    }

    @Override
    public MVPModel.Response<ApiRspConfigWrp> fetchConfig() throws HttpException {
        Methods method = retrofit.create(Methods.class);
        // The identity lambda means no conversion happens here; the checked HttpException can only
        // come out of parse, since retrofit.create throws none.
        return parse(method.fetchConfig(), wrp -> wrp);
    }

    @Override
    public MVPModel.Response<ApiRspFieldIndexValidation> fieldIndexValidation(ApiPayloadFieldIndexValidation fields) throws HttpException {
        Methods method = retrofit.create(Methods.class);
        // fields becomes the request body of the POST to index/validation, and the validation
        // reply is returned as received.
        return parse(method.fieldIndexValidation(fields), resp -> resp);
    }

    public interface Methods {

        @GET("system/config")
        Call<ApiRspConfigWrp> fetchConfig();

        @POST("index/validation")
        Call<ApiRspFieldIndexValidation> fieldIndexValidation(@Body ApiPayloadFieldIndexValidation field);

        @Streaming
        @GET
        Call<ResponseBody> files(@Url String url);

    }
}
