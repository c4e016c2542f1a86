package com.vellaria.transflonowplus.ui.activities.web;

import android.webkit.GeolocationPermissions;

/**
 * Class used to manage delegation of Geolocation permission operations
 * originating from a {@code WebView}.
 */
public class WebViewGeolocationDelegate {

    private final String pageUrl;

    /**
     * Construct an instance of
     * {@link WebViewGeolocationDelegate}.
     *
     * @param pageUrl
     *     The address of the page the app loaded; only its origin gets geolocation. With null no
     *     origin gets it.
     */
    public WebViewGeolocationDelegate(String pageUrl) {
        super();
        this.pageUrl = pageUrl;
    }

    /**
     * Method used to answer a geolocation permission request from the published
     * {@code origin}.&nbsp;&nbsp;The request is granted through the {@code callback}
     * only to the origin of the page the app loaded (the same host and port, over the
     * same scheme or https) and refused to any other, without retaining the decision.
     *
     * @param origin
     *     The address of the calling context requesting permission to access or
     *     use geolocation data.
     *
     * @param callback
     *     The operation associated with the geolocation request.
     */
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

        // Allow only the loaded page's origin to use the geolocation service
        callback.invoke(origin, pageUrl != null && WebViewActivity.isTargetOrigin(origin, pageUrl), false);
    }
}
