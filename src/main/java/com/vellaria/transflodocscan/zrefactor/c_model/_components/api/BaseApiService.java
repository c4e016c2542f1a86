package com.vellaria.transflodocscan.zrefactor.c_model._components.api;

import android.content.Context;
import android.util.Base64;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;

/**
 * Base for API services: holds the context, settings and build info, and builds Basic auth header
 * values from the stored user email.
 */
public abstract class BaseApiService {

    private static final String DEFAULT_AUTH_TOKEN = "YOUR_DEFAULT_AUTH_TOKEN";

    private Context context;
    private CoreSettings coreSettings;
    private Build build;

    public BaseApiService(Context context, CoreSettings coreSettings, Build build) {
        this.context = context;
        this.coreSettings = coreSettings;
        this.build = build;
    }

    /**
     * utility method that encodes the default auth token.
     */
    protected String encodeDefaultAuthToken() {
        return encodeAuthToken(DEFAULT_AUTH_TOKEN);
    }

    /**
     * utility method that performs base64 encoding on auth token stored in local storage.
     */
    protected String encodeAuthToken() {
        // Uses the token saved under "auth.token", paired with the email saved under "user.email".
        return encodeAuthToken(coreSettings.get("auth.token", null));
    }

    /**
     * utility method that performs base64 encoding on the passed-in auth token.
     */
    private String encodeAuthToken(String authToken) {
        // Builds "Basic " + base64(email + ":" + token); NO_WRAP keeps it on one line with no
        // newline. A null email or token becomes the text "null".
        return "Basic " + Base64.encodeToString((coreSettings.get("user.email", null) + ":" + authToken).getBytes(), Base64.NO_WRAP);
    }

    public Context getContext() {
        return context;
    }

    public CoreSettings getCoreSettings() {
        return coreSettings;
    }

    public Build getBuild() {
        return build;
    }
}
