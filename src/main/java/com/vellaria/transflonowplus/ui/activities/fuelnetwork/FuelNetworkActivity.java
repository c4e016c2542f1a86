/*
 * Screen that hosts FuelNetworkMapFragment in the shared frame layout, with the progress and
 * refresh views hidden and the fragment container shown on create. The fragment is placed with the
 * launch extras only when there is no saved state. onNewIntent places it again with the new extras
 * only if a fragment with its tag is found and is not detached.
 */
package com.vellaria.transflonowplus.ui.activities.fuelnetwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.fuelnetwork.FuelNetworkMapFragment;

/**
 * Entity that holds and runs {@link FuelNetworkMapFragment}
 */
public class FuelNetworkActivity extends BaseActivity {

    private static final String TAG_FUEL_NETWORK_MAP_FRAGMENT = FuelNetworkMapFragment.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        this.addAlertsMessagesHomeIcons();

        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // On recreation the fragment manager restores the fragment itself, so placing it here only
        // on a fresh start avoids placing it a second time.
        if (savedInstanceState == null) {
            placeProperFragment(TAG_FUEL_NETWORK_MAP_FRAGMENT, getIntent().getExtras());
        }

        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(TAG_FUEL_NETWORK_MAP_FRAGMENT);
        if (currentFragment != null && !currentFragment.isDetached()) {
            placeProperFragment(TAG_FUEL_NETWORK_MAP_FRAGMENT, intent.getExtras());
        }
    }

}
