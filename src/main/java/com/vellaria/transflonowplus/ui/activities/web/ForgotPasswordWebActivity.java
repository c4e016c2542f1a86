/*
 * Opens a given URL with JavaScript enabled and a given title in the base WebView screen, with the
 * navigation panel hidden.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ForgotPasswordWebActivity extends BaseWebViewActivity {
    //region Constants
    private static final String EXTRA_URL = "extra_web_url";
    private static final String EXTRA_TITLE = "extra_web_title";
    //endregion

    public static void launchWebView(Context context, String webTitle, String webUrl){
        // onCreate reads both extras, so this is the expected way to start the activity.
        Intent webIntent = new Intent(context, ForgotPasswordWebActivity.class);
        webIntent.putExtra(EXTRA_URL, webUrl);
        webIntent.putExtra(EXTRA_TITLE, webTitle);
        context.startActivity(webIntent);
    }

    //region BaseActivity Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate inflates the layout and assigns the webView
        // used below.
        super.onCreate(savedInstanceState);

        // Expects the extras written by launchWebView.
        String url = getIntent().getExtras().getString(EXTRA_URL);
        String title = getIntent().getExtras().getString(EXTRA_TITLE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        setTitle(title);
        hideNavigationBar();
    }
    //endregion
}
