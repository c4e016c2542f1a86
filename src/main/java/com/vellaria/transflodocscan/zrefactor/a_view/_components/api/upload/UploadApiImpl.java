/*
 * Uploads a single file as a multipart batch, either unsigned to batches or signed to
 * batches/signed. Both public methods take the same path: create the Method proxy, wrap the file
 * with prepareFilePart, then pass the call to the base class's parse with an identity mapper, so
 * ApiRspUpload reaches the caller unchanged. The client gets the base interceptors followed by
 * AuthInterceptor.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.api.upload;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.a_view._components.api.TransflowApi;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.ApiRspUpload;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public class UploadApiImpl extends TransflowApi implements UploadApi {

    public UploadApiImpl(Context context, String baseUrl, CoreSettings coreSettings, Build build) {
        super(context, baseUrl, coreSettings, build);
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        super.addInterceptors(builder);
        builder.addInterceptor(new AuthInterceptor());
    }

    @Override
    public MVPModel.Response<ApiRspUpload> uploadFiles(File file) throws HttpException {
        Method method = retrofit.create(Method.class);
        MultipartBody.Part filePart = prepareFilePart(file);
        return parse(method.uploadFile(filePart), upload -> upload);
    }

    @Override
    public MVPModel.Response<ApiRspUpload> uploadFilesWithSignature(File file) throws HttpException {
        Method method = retrofit.create(Method.class);
        MultipartBody.Part filePart = prepareFilePart(file);
        return parse(method.uploadViewSignFile(filePart), upload -> upload);
    }

    /**
     * The part is named "batch" and keeps the file's own name as its filename, with the content
     * type set to multipart/form-data. A RequestBody made from a File reads it only when the
     * request is written, so a missing or unreadable file shows up during the call, not here.
     */
    private MultipartBody.Part prepareFilePart(File file) {
        String fileName = file.getName();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("batch", fileName, requestFile);
    }

    public interface Method {

        /**
         * Unsigned uploads use PUT on batches while signed ones use POST on batches/signed; each
         * sends exactly one part.
         */
        @Multipart
        @PUT("batches")
        Call<ApiRspUpload> uploadFile(@Part MultipartBody.Part file);

        @Multipart
        @POST("batches/signed")
        Call<ApiRspUpload> uploadViewSignFile(@Part MultipartBody.Part file);
    }
}
