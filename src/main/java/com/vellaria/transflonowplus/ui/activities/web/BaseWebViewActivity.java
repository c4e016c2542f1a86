/*
 * A WebView screen with a back, forward, refresh and share panel, meant for subclasses that load
 * their own URL after calling this onCreate. The WebView client comes from initWebViewClient,
 * which subclasses can override; the default client shows a loading dialog from page start until
 * page finish. Back and forward start disabled and this class never re-enables them, so subclasses
 * such as WebViewActivity must do it. The back key and the up button both close the screen, and
 * onDestroy clears the WebView's cache.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;

/**
 * <strong>{@link BaseWebViewActivity} Description:</strong> to be used just
 * to load a url on a WebView with the navigation panel.
 */
public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    //region Variables
    protected WebView webView;
    protected ImageButton webViewBack;
    protected ImageButton webViewForward;
    protected ImageButton webViewRefresh;
    protected ImageButton webViewShare;
    protected View navigationBarView;
    //endregion

    //region Android Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_view);

        //Initialize Web View and navigation panel
        webView = findViewById(R.id.wv_browser);
        // This runs inside onCreate, so a subclass override of initWebViewClient executes before
        // the subclass's own onCreate body. It must not read fields that body sets; only its later
        // callbacks can.
        webView.setWebViewClient(initWebViewClient());

        webViewBack = findViewById(R.id.btn_go_back);
        // Stays disabled until a subclass updates it from the WebView's history.
        webViewBack.setEnabled(false);
        webViewBack.setOnClickListener(this);
        webViewForward = findViewById(R.id.btn_go_forward);
        webViewForward.setEnabled(false);
        webViewForward.setOnClickListener(this);
        webViewRefresh = findViewById(R.id.btn_refresh);
        webViewRefresh.setOnClickListener(this);
        webViewShare = findViewById(R.id.btn_share);
        webViewShare.setOnClickListener(this);
        navigationBarView = findViewById(R.id.wv_navigation_panel);
        // Visible by default; subclasses call hideNavigationBar to remove it.
        navigationBarView.setVisibility(View.VISIBLE);
    }
    //endregion

    //region BaseActivity Override Methods
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing here means the back key always closes the screen and never steps back through
        // the WebView's history; only the panel's back button does that.
        finish();
    }

    @Override
    public void onUpButtonClicked() {
        super.onUpButtonClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        // Passing true clears cached disk files as well as the in-memory cache.
        webView.clearCache(true);
    }
    //endregion

    //region BaseWebViewActivity Methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                webView.goBack();
                break;
            case R.id.btn_go_forward:
                webView.goForward();
                break;
            case R.id.btn_refresh:
                webView.reload();
                break;
            case R.id.btn_share:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // getUrl returns null when no page has loaded, and in that case the shared text
                // extra is null.
                String shareBody = webView.getUrl();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share..."));
                break;
            default:
                break;
        }
    }

    protected BaseWebViewClient initWebViewClient(){
        return new BaseWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the dialog and the matching finish hides it again.
                BaseWebViewActivity.this.showProgressDialog(R.string.dialog_progress_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebViewActivity.this.hideProgressDialog();
            }
        };
    }

    /**
     * Hides the whole panel; its buttons stay wired but can no longer be tapped.
     */
    protected void hideNavigationBar(){
        navigationBarView.setVisibility(View.GONE);
    }
    //endregion
}
