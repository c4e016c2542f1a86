/*
 * Shows the help pages in an embedded WebView with a back, forward, refresh and share bar.
 * onCreate reads from the fragment arguments whether the bar is shown, and onCreateView inflates
 * the layout and caches its views. onViewCreated then wires the buttons, configures the WebView
 * and loads a help URL chosen by screen size. The WebViewClient from initWebViewClient shows a
 * progress dialog while each page loads and, once loading finishes, enables back and forward
 * according to the WebView's history.
 */
package com.vellaria.transflonowplus.v2.view.help;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.view.framework.EnvImpl;

public class HelpFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Argument key for a boolean. When the key is absent, or no arguments are set, the bar stays
   * hidden because showNavigationBar defaults to false.
   */
  public static final String KEY_SHOW_NAVIGATION_BAR = "showNavigationBar";

  protected ImageButton webViewBack;
  protected ImageButton webViewForward;
  protected ImageButton webViewRefresh;
  protected ImageButton webViewShare;
  protected View navigationBarView;
  private WebView webView;
  private boolean showNavigationBar;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.showNavigationBar = getArguments().getBoolean(KEY_SHOW_NAVIGATION_BAR);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_help, container, false);
    this.webView = view.findViewById(R.id.wv_browser);
    this.webViewBack = view.findViewById(R.id.btn_go_back);
    this.webViewForward = view.findViewById(R.id.btn_go_forward);
    this.webViewRefresh = view.findViewById(R.id.btn_refresh);
    this.webViewShare = view.findViewById(R.id.btn_share);
    this.navigationBarView = view.findViewById(R.id.wv_navigation_panel);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Initialize buttons
    webViewBack.setEnabled(false);
    webViewBack.setOnClickListener(this);
    // Back and forward both start disabled since nothing has loaded yet;
    // updateNavigationPanelState re-enables them from the WebView history after each page
    // finishes.
    webViewForward.setEnabled(false);
    webViewForward.setOnClickListener(this);
    webViewRefresh.setOnClickListener(this);
    webViewShare.setOnClickListener(this);

    if (!showNavigationBar) {
      hideNavigationBar();
    }

    // Initialize Web View
    webView.getSettings().setJavaScriptEnabled(true);
    // The help pages get JavaScript and DOM storage (localStorage and sessionStorage).
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(initWebViewClient());

    // Tablets, as judged by EnvImpl from relative screen size, get BehaviorHelper's tablet help
    // URI; every other device gets the standard one.
    String helpUrl = new EnvImpl(getContext()).isTabletByRelativeScreenSize() ?BehaviorHelper.getTabletHelpUri():BehaviorHelper.getHelpUri();

    webView.loadUrl(helpUrl);
  }

  private void updateNavigationPanelState() {
    webViewBack.setEnabled(webView.canGoBack());
    webViewForward.setEnabled(webView.canGoForward());
  }

  /**
   * Init custom Web View Client
   * <p>
   * Responsible for displaying progress dialog before page loading.
   * Updates navigation panel on page loading finish.
   *
   * @return implementation of {@link BaseWebViewClient}
   */
  protected BaseWebViewClient initWebViewClient() {
    return new BaseWebViewClient(getContext()) {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown on every page start, including navigations inside the help site and reloads, and
        // hidden again in onPageFinished.
        HelpFragment.this.showProgressDialog(R.string.dialog_progress_loading);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        HelpFragment.this.hideProgressDialog();
        // Runs after each load so the buttons reflect canGoBack and canGoForward for the page just
        // shown.
        updateNavigationPanelState();
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }
    };
  }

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
        // Shares the current page address as plain text through the system chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(shareIntent, "Share..."));
        break;
    }
  }

  private void hideNavigationBar() {
    navigationBarView.setVisibility(View.GONE);
  }

}
