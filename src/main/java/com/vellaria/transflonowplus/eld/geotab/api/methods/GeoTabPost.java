/*
 * Sends a request body by POST to one fixed URL supplied at construction, with header hooks that
 * add nothing of their own. URL building ignores query parameters and yields null when the stored
 * URL is malformed.
 */
package com.vellaria.transflonowplus.eld.geotab.api.methods;

import android.util.Log;

import com.vellaria.transflonowplus.processor.net.methods.MethodPost;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GeoTabPost extends MethodPost {

    private final static String TAG = "GeoTabPost";

    private final String mGeotabUrl;

    public GeoTabPost(String geotabUrl, String body) {
        super(body, "");
        mGeotabUrl = geotabUrl;
    }

    @Override
    protected void addHeaders(final HttpURLConnection connection) { }

    @Override
    protected void addAuthHeader(final HttpURLConnection connection) { }

    @Override
    protected URL assembleUrl(final String... queryParams) {
        // Any queryParams are ignored, so every call builds the same URL from mGeotabUrl.
        try {
            return new URL(mGeotabUrl);
        }
        catch (MalformedURLException e) {
            Log.e(TAG, "assembleUrl: ", e);
        }
        // Reached only after a MalformedURLException has been logged.
        return null;
    }

}
