package com.vellaria.transflonowplus.processor.weather.net.methods;

import android.net.Uri;

import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.BaseHttpMethod;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET to a weather endpoint given as a full URI (it already carries the API key); the parameters
 * are added to its query. The weather service takes no app headers and no Authorization.
 */
public class WeatherGet extends BaseHttpMethod {

    private static final String REQUEST_METHOD = "GET";

    private final Uri url;

    public WeatherGet(Uri url, Map<String, String> params) {
        super(params);
        this.url = url;
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
    }

    @Override
    protected void addAuthHeader(HttpURLConnection connection) {
    }

    @Override
    protected URL assembleUrl(String... apiPath) throws JustThrowable {
        Uri.Builder builder = url.buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        try {
            return new URL(builder.build().toString());
        } catch (Throwable t) {
            throw new JustThrowable(ErrorsFabric.STRANGE_ERROR_CODE, "Can't create URL...");
        }
    }
}
