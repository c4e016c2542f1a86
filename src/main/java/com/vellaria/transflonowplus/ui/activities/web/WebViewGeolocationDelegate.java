package com.vellaria.transflonowplus.ui.activities.web;

import android.webkit.GeolocationPermissions;

/**
 * Class used to manage delegation of Geolocation permission operations
 * originating from a {@code WebView}.
 */
public class WebViewGeolocationDelegate {

    /**
     * Construct an instance of
     * {@link WebViewGeolocationDelegate}.
     *
     */
    public WebViewGeolocationDelegate() {
        super();
    }

    /**
     * Method used to answer a geolocation permission request from the published
     * {@code origin}.&nbsp;&nbsp;The request is granted immediately through the
     * {@code callback} without prompting the user and without retaining the
     * decision.
     *
     * @param origin
     *     The address of the calling context requesting permission to access or
     *     use geolocation data.
     *
     * @param callback
     *     The operation associated with the geolocation request.
     */
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

        // Allow the origin to use the geolocation service
        callback.invoke(origin, true, false);
    }
}
