/*
 * Builds one Retrofit client on OkHttp and lets subclasses run calls through it synchronously.
 * Every request passes through BaseInterceptor, which sets authorization, application, device and
 * platform headers, and through a body logger when the client reports debug mode. parse turns a
 * successful body into an MVPModel.Response through a ConvertCallback, while parseFile streams a
 * download into a timestamped zip file and returns its path. HTTP failures become an HttpException
 * carrying a user-facing message from HttpErrors, and I/O failures are reported as NOT_FOUND.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.BaseApiService;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP service built on Retrofit and OkHttp.
 */
public class TransflowApi extends BaseApiService {
    /**
     * Connect, read and write timeouts are each given the full 45 seconds, independently of one
     * another.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 45;

    private static final String KEY_HEADER_APPLICATION_ID = "X-TransfloMobile-ApplicationId";
    private static final String KEY_HEADER_CLIENT_APP_ID = "X-TransfloMobile-Client-Application-Id";
    private static final String KEY_HEADER_AUTHORIZATION = "Authorization";
    private static final String KEY_HEADER_CLIENT_VERSION = "X-TransfloMobile-ClientVersion";
    private static final String KEY_HEADER_INSTANCE_ID = "X-TransfloMobile-InstanceId";
    private static final String KEY_HEADER_DEVICE_MODEL = "X-TransfloMobile-DeviceModel";
    private static final String KEY_HEADER_DEVICE_OS = "X-TransfloMobile-DeviceOSVersion";
    private static final String KEY_HEADER_PLATFORM = "X-TransfloMobile-Platform";

    /**
     * The client application id below is only the fallback passed to CoreSettings.get for the
     * "appId" key.
     */
    private static final String VAL_HEADER_APPLICATION_ID = "19";
    private static final String VAL_WERNER_APP_ID = "8";
    private static final String VAL_PLATFORM = "ANDROID";

    protected Retrofit retrofit;

    /**
     * Constructor.
     *
     * @param context Application environment
     * @param url     Base URL of the API
     */
    public TransflowApi(Context context, String url, CoreSettings coreSettings, Build build) {
        // The context, settings and build stored by the base class are what getContext,
        // getCoreSettings and getBuild later return inside the interceptor.
        super(context, coreSettings, build);

        // addInterceptors and addTimeouts are overridable but run inside this constructor, so a
        // subclass override runs before that subclass's own fields are initialised.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        addInterceptors(builder);
        addTimeouts(builder);

        // Lenient parsing lets the converter accept JSON that strict Gson would reject; pretty
        // printing only changes how request bodies are serialised.
        Gson gson = new GsonBuilder()
                .setLenient()
                .setPrettyPrinting()
                .create();

        // Retrofit rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Adds interceptors to OkHttp builder. Override this method to customize interceptors.
     *
     * @param okHttpBuilder The OkHttp Builder
     */
    protected void addInterceptors(OkHttpClient.Builder okHttpBuilder) {
        // OkHttp runs application interceptors in the order they are added, so the logger sees the
        // headers BaseInterceptor has already set.
        okHttpBuilder.addInterceptor(new BaseInterceptor());

        // Only log HTTP traffic if app is in debug mode
        if (PTCClient.getInstance().isDebug())
            okHttpBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
    }

    /**
     * Adds timeouts to OkHttp builder. Override this method to customize timeouts.
     *
     * @param okHttpBuilder The OkHttp Builder
     */
    protected void addTimeouts(OkHttpClient.Builder okHttpBuilder) {
        okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Parses response body as human-readable format.
     *
     * @param call            Retrofit2 call
     * @param convertCallback Apply this callback to convert the retrofit response data to model response data
     *
     * @throws HttpException Generate an HTTP exception once request is unsuccessful
     */
    protected <M, R> MVPModel.Response<M> parse(Call<R> call, ConvertCallback<M, R> convertCallback) throws HttpException {
        try {
            // execute blocks the calling thread until the response arrives, so this must not run
            // on Android's main thread.
            Response<R> response = call.execute();
            if (!response.isSuccessful()) {
                // Any non-2xx code fails here; for example 403 yields the service-unavailable
                // message while the exception keeps 403 as its code.
                throw new HttpException(HttpErrors.getErrorMessage(getContext(), response.code()),
                        response.code());
            } else {
                // Retrofit gives a null body for 204 and 205 responses, and convert receives it
                // unchanged.
                return new MVPModel.Response<>(convertCallback.convert(response.body()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Network failures such as timeouts or no connection surface as IOException and are
            // reported as 404, which maps to the network-problem message.
            throw new HttpException(HttpErrors.getErrorMessage(getContext(), HttpErrors.NOT_FOUND), HttpErrors.NOT_FOUND);
        }
    }

    /**
     * Parses response body as human-readable format.
     *
     * @param call Retrofit2 call
     *
     * @throws HttpException Generate an HTTP exception once request is unsuccessful
     */
    protected MVPModel.Response<String> parseFile(String outputFileDir, Call<ResponseBody> call) throws HttpException {
        try {
            Response<ResponseBody> response = call.execute();
            // Unlike parse, this prefers a message taken from the server's error body over the
            // generic mapping.
            if (!response.isSuccessful())
                throw new HttpException(getErrorMessage(response), response.code());
            else {
                // When writing fails, writeResponseBodyToDisk returns an empty string, and that
                // empty path is still wrapped as a normal response.
                String outputFile = writeResponseBodyToDisk(outputFileDir, response.body());
                return new MVPModel.Response<>(outputFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new HttpException(HttpErrors.getErrorMessage(getContext(), HttpErrors.NOT_FOUND), HttpErrors.NOT_FOUND);
        }
    }

    private String getErrorMessage(Response<ResponseBody> response) {
        String errorMsg = "";
        if (response.errorBody() != null) {
            try {
                // string() consumes the error body, so it can be read only once; Gson returns null
                // for empty input, which the null check below handles.
                ApiErrorBody apiErrorBody = new Gson().fromJson(response.errorBody().string(), ApiErrorBody.class);
                // A message from the server's error body wins; otherwise the status code is mapped
                // through HttpErrors.
                errorMsg = apiErrorBody != null && apiErrorBody.hasError() ? apiErrorBody.getError() : HttpErrors.getErrorMessage(getContext(), response.code());
            } catch (JsonSyntaxException | IOException e) {
                e.printStackTrace();
                // Malformed JSON or a failed read falls back to the status-code message rather
                // than failing the whole error path.
                errorMsg = HttpErrors.getErrorMessage(getContext(), response.code());
            }
        } else {
            errorMsg = HttpErrors.getErrorMessage(getContext(), response.code());
        }
        return errorMsg;
    }

    private String writeResponseBodyToDisk(final String outputFileDir, final ResponseBody body) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Copies the body in 8 KB chunks, so a large download never has to fit in memory.
            byte[] fileReader = new byte[8192];

            File outputDir = new File(outputFileDir);
            if (!outputDir.exists()) {
                // mkdir creates only the last path segment and its result is ignored, so the
                // parent directory must already exist.
                outputDir.mkdir();
            }

            // The file name is "batch_" plus the current epoch milliseconds and ".zip", in the
            // given directory.
            final File outputFile = new File(outputFileDir + "/batch_" + System.currentTimeMillis() + ".zip");

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(outputFile);

            while (true) {
                // read may fill less than the buffer and returns -1 only at end of stream, so
                // exactly read bytes are written.
                int read = inputStream.read(fileReader);
                if (read == -1)
                    break;

                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
            return outputFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // A return inside finally replaces the one from try, so a failed close yields an empty
            // string even after a complete write. The output is closed even if closing the input
            // throws.
            try {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public interface ConvertCallback<M, R> {

        /**
         * Convert the retrofit response data to model response data.
         *
         * @param data R model data
         *
         * @return M model data
         */
        M convert(R data);
    }

    /**
     * Added to every client this class builds; header() replaces any value the call already set
     * for the same name.
     */
    private class BaseInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request req = chain.request();
            // Spaces become dashes and the result is lower-cased, so manufacturer "Foo Bar" and
            // model "Z 10" give "android_foo-bar_z-10".
            String deviceModelId = "android_" + (getBuild().getManufacturer() + "_" + getBuild().getDeviceModel())
                    .replace(" ", "-").toLowerCase();
            String deviceOSVersion = "android_level." + getBuild().getOSVersion();

            Request request = req.newBuilder()
                    .header(KEY_HEADER_AUTHORIZATION, encodeDefaultAuthToken())
                    .header(KEY_HEADER_APPLICATION_ID, VAL_HEADER_APPLICATION_ID)
                    .header(KEY_HEADER_CLIENT_APP_ID, getCoreSettings().get("appId", VAL_WERNER_APP_ID))
                    .header(KEY_HEADER_CLIENT_VERSION, "1.0")
                    .header(KEY_HEADER_INSTANCE_ID, getCoreSettings().get("udid",
                            UUID.randomUUID().toString()))
                    .header(KEY_HEADER_DEVICE_MODEL, deviceModelId)
                    .header(KEY_HEADER_DEVICE_OS, deviceOSVersion)
                    .header(KEY_HEADER_PLATFORM, VAL_PLATFORM)
                    .method(req.method(), req.body())
                    .build();

            return chain.proceed(request);
        }
    }

    /**
     * Sets the Authorization header from encodeAuthToken; addInterceptors here does not install
     * it, so a subclass must add it itself.
     */
    public class AuthInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request req = chain.request();
            Request request = req.newBuilder()
                    .header(KEY_HEADER_AUTHORIZATION, encodeAuthToken())
                    .method(req.method(), req.body())
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * Sets the same Authorization value that BaseInterceptor already sets on every request.
     */
    public class DefaultAuthInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request req = chain.request();
            Request request = req.newBuilder()
                    .header(KEY_HEADER_AUTHORIZATION, encodeDefaultAuthToken())
                    .method(req.method(), req.body())
                    .build();
            return chain.proceed(request);
        }
    }
}
