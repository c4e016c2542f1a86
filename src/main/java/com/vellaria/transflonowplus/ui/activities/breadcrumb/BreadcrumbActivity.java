/*
 * Screen that hosts the breadcrumb map fragment in the shared frame layout. onCreate hides the
 * progress and refresh views and shows the fragment container. It places the map fragment with the
 * launch extras only on a fresh start, since after recreation the fragment manager restores the
 * existing one. onNewIntent places that fragment again with the new intent's extras, but only when
 * it is present and attached.
 */
package com.vellaria.transflonowplus.ui.activities.breadcrumb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.breadcrumb.BreadcrumbMapFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 *
 * Entity that holds the fragment that displays the breadcrumb map.
 *
 */
public class BreadcrumbActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(BreadcrumbActivity.class);

    /**
     * The fragment's class name is also its tag, which is how onNewIntent finds it with
     * findFragmentByTag.
     */
    private static final String TAG_BREADCRUMB_MAP_FRAGMENT = BreadcrumbMapFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        this.addAlertsMessagesHomeIcons();
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        if (savedInstanceState == null) {
            placeProperFragment(TAG_BREADCRUMB_MAP_FRAGMENT, getIntent().getExtras());
        }

        // Cancelled is the result a caller receives unless other code sets a different one before
        // the activity finishes.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.LOGD(TAG, "onNewIntent " + intent);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(TAG_BREADCRUMB_MAP_FRAGMENT);
        if (currentFragment != null && !currentFragment.isDetached()) {
            placeProperFragment(TAG_BREADCRUMB_MAP_FRAGMENT, intent.getExtras());
        }
    }
}
