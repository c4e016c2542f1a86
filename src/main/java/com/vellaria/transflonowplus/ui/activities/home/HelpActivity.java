/*
 * Shows help content in a WebView with JavaScript enabled. onCreate reads the "help_for_recipient"
 * extra and the help URL from BehaviorHelper. onStart sets up the WebView and loads a URL each
 * time it runs. onDestroy removes the view's children and destroys it.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;

public class HelpActivity extends BaseActivity {
    private String recipientId;
    private String urlHelp;
    private WebView helpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        recipientId = getIntent().getStringExtra("help_for_recipient");
        urlHelp = BehaviorHelper.getHelpUri();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The view is looked up again on every onStart, so the field refers to the WebView of the
        // current layout.
        helpView = (WebView) findViewById(R.id.wv_help);
        helpView.getSettings().setJavaScriptEnabled(true);
        helpView.setWebViewClient(new BaseWebViewClient(this));

        // Without a recipient id the base URL loads unchanged. With id 42 and a base URL U that
        // has no "?rid=" (checked case-insensitively), U?rid=42 is loaded.
        if (StringUtils.isEmpty(recipientId)) {
            helpView.loadUrl(urlHelp);
        } else if (!urlHelp.toLowerCase().contains("?rid=")) {
            helpView.loadUrl(BehaviorHelper.getHelpUri() + "?rid=" + recipientId);
        } else {
            helpView.loadUrl(BehaviorHelper.getHelpUri());
        }

        helpView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        helpView.removeAllViews();
        helpView.destroy();
    }
}
