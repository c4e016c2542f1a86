/*
 * Routes WebView chrome events to three delegates, one for file choosing, one for full-screen
 * video and one for geolocation prompts. The delegates are built once, from either a host activity
 * or a fragment. The host must also pass its onActivityResult and onRequestPermissionsResult calls
 * here, because the file-chooser delegate only gets them through this class; WebViewActivity does
 * so.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class CustomChromeClient extends WebChromeClient {

    private final WebViewFileChooserDelegate webViewFileChooserDelegate;
    private final WebViewFullscreenVideoDelegate webViewFullscreenVideoDelegate;
    private final WebViewGeolocationDelegate webViewGeolocationDelegate;

    /**
     * The activity form gives the geolocation delegate the URL of the page being loaded.
     */
    public CustomChromeClient(AppCompatActivity activity, String pageUrl) {
        webViewFileChooserDelegate = new WebViewFileChooserDelegate(activity);
        webViewFullscreenVideoDelegate = new WebViewFullscreenVideoDelegate(activity);
        webViewGeolocationDelegate = new WebViewGeolocationDelegate(pageUrl);
    }

    /**
     * requireActivity throws if the fragment is not attached yet. This form also gives the
     * geolocation delegate no page URL.
     */
    public CustomChromeClient(Fragment fragment) {
        webViewFileChooserDelegate = new WebViewFileChooserDelegate(fragment);
        webViewFullscreenVideoDelegate = new WebViewFullscreenVideoDelegate(fragment.requireActivity());
        webViewGeolocationDelegate = new WebViewGeolocationDelegate(null);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        webViewGeolocationDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    //May need to render html video. Need this override
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        webViewFullscreenVideoDelegate.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        //unlock fullscreen video
        webViewFullscreenVideoDelegate.onHideCustomView();
    }

    /**
     * A new ARGB_8888 bitmap starts with transparent pixels, so this 10 by 10 poster draws
     * nothing.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        //blank placeholder poster for HTML video
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A true result tells WebView that filePathCallback will be invoked, so the delegate
        // becomes responsible for calling it.
        return webViewFileChooserDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webViewFileChooserDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        webViewFileChooserDelegate.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

}
