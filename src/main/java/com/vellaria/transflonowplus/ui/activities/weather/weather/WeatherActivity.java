/*
 * Shows the weather map fragment full-screen in a shared frame layout. It passes the launching
 * intent's extras to that fragment when the activity is first created, and the new intent's extras
 * when it is relaunched while the fragment is attached.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.weather.WeatherMapFragment;

public class WeatherActivity extends BaseActivity {
    //region Constants
    private static final String TAG_WEATHER_FRAGMENT = WeatherMapFragment.class.getName();
    //endregion

    //region BaseActivity Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();

        // The shared frame layout also holds a progress view and a refresh button that this screen
        // does not use, so only the fragment container is left visible.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        //Check if it was just a orientation change
        if (savedInstanceState == null) {
            // Skipped after a configuration change, because the fragment manager restores the
            // existing fragment from saved state.
            placeProperFragment(TAG_WEATHER_FRAGMENT, getIntent().getExtras());
        }

        // A caller waiting for a result gets RESULT_CANCELED unless something later sets another
        // result.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_WEATHER_FRAGMENT);

        if (fragment != null && !fragment.isDetached()) {
            placeProperFragment(TAG_WEATHER_FRAGMENT, intent.getExtras());
        }
    }
    //endregion
}
