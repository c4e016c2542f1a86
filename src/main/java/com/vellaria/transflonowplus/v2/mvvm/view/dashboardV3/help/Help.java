/*
 * A dashboard panel that hosts the help fragment in the activity's shared container. show titles
 * the left side, reveals the container and swaps the fragment in under HELP_TAG. hide finds the
 * fragment by that tag, removes it, then hides the container. onBackPressed uses the same tag to
 * reach the fragment's web view.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.help;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.view.help.HelpFragment;

/**
 * The {@link DashboardV3} panel showing the help pages.
 */
public class Help extends DashboardV3 {

    /**
     * The single key linking show, hide and onBackPressed to one fragment; all three must use the
     * same value.
     */
    private static final String HELP_TAG = "helpTag";

    public Help(DashboardV3Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        setLeftView(activity.getString(R.string.v2_label_bot_nav_help), "", null);
        activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
        // replace drops whatever fragment the container held, so help starts from its first page
        // each time the panel is shown.
        fragmentManager.beginTransaction().replace(R.id.container, new HelpFragment(), HELP_TAG).commit();
    }

    @Override
    public void hide() {
        Fragment helpFragment = fragmentManager.findFragmentByTag(HELP_TAG);
        // Null when show never ran or its commit has not executed yet; in that case only the
        // container is hidden.
        if (helpFragment != null) {
            fragmentManager.beginTransaction().remove(helpFragment).commit();
        }
        activity.findViewById(R.id.container).setVisibility(View.GONE);
    }

    /**
     * Back steps through the help pages visited, then leaves the panel.
     */
    @Override
    public boolean onBackPressed() {
        Fragment helpFragment = fragmentManager.findFragmentByTag(HELP_TAG);
        // getView is null until the fragment has created its view, and then the back press is left
        // to the caller.
        if (helpFragment != null && helpFragment.getView() != null) {
            WebView webView = helpFragment.getView().findViewById(R.id.wv_browser);
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // False tells the caller this panel did not consume the back press.
        return false;
    }
}
