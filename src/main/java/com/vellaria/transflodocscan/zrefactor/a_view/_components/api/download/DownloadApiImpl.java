/*
 * Downloads a document batch with a streaming GET on batches/{fleetId}/{confirmationNumber}.
 * fetchDocuments first normalises the confirmation number with stripDashes, then builds the call
 * through the Methods proxy and hands it, together with path, to the base class's parseFile, whose
 * String result goes back to the caller. The client gets the base interceptors followed by
 * AuthInterceptor.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.api.download;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.a_view._components.api.TransflowApi;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public class DownloadApiImpl extends TransflowApi implements DownloadApi {

    public DownloadApiImpl(Context context, String baseUrl, CoreSettings coreSettings, Build build) {
        super(context, baseUrl, coreSettings, build);
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        super.addInterceptors(builder);
        builder.addInterceptor(new AuthInterceptor());
    }

    @Override
    public MVPModel.Response<String> fetchDocuments(String path, String fleetId, String confirmationNumber) throws HttpException {
        Methods method = retrofit.create(Methods.class);
        return parseFile(path, method.files(fleetId, stripDashes(confirmationNumber)));
    }

    /**
     * The result becomes a URL path segment. Hyphens are removed, so "12-34-5" becomes "12345",
     * and when StringUtil.isEmpty reports the input empty the fixed segment "xyz" is returned so
     * the path still has both segments.
     */
    private String stripDashes(String confirmationNumber) {

        if (StringUtil.isEmpty(confirmationNumber)) {
            return "xyz";
        } else {
            if (confirmationNumber.contains("-")) {
                return confirmationNumber.replaceAll("-", "");
            }
            return confirmationNumber;
        }
    }

    public interface Methods {

        @Streaming
        @GET("batches/{fleetId}/{confirmationNumber}")
        Call<ResponseBody> files(@Path("fleetId") String fleetId, @Path("confirmationNumber") String confirmationNumber);
    }
}
