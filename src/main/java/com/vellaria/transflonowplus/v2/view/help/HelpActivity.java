package com.vellaria.transflonowplus.v2.view.help;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * The help pages on their own screen, with the browser bar to move between them and share them.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_help);

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(HelpFragment.KEY_SHOW_NAVIGATION_BAR, true);
            placeProperFragment(HelpFragment.class.getName(), arguments);
        }
    }

    /**
     * Back steps through the help pages visited before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        Fragment helpFragment = getSupportFragmentManager().findFragmentByTag(HelpFragment.class.getName());
        if (helpFragment != null && helpFragment.getView() != null) {
            WebView webView = helpFragment.getView().findViewById(R.id.wv_browser);
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }
}
