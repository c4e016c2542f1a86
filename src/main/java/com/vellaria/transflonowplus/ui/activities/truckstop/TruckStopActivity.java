/*
 * Shows TruckStopsFragment in a frame layout, hiding its progress indicator and refresh button and
 * making the fragment container visible, and passes the intent extras to the fragment as
 * arguments.
 */
package com.vellaria.transflonowplus.ui.activities.truckstop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.truckstop.TruckStopsFragment;

/**
 * Activity for managing the Truck Stop functionality.
 */
public class TruckStopActivity extends BaseActivity {

    /**
     * The tag holds the fragment's class name because placeProperFragment takes that name as the
     * fragment to create.
     */
    private final static String TAG_LOCATION_CHOOSER_FRAGMENT = TruckStopsFragment.class.getName();
    public static final String EXTRA_TRUCK_STOP_FEATURE = "extra_feature";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        addAlertsMessagesHomeIcons();
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        if (savedInstanceState == null) {
            // Skipped after recreation, when the fragment manager restores the existing fragment.
            placeProperFragment(TAG_LOCATION_CHOOSER_FRAGMENT, getIntent().getExtras());
        }
        // The caller sees a canceled result unless later code sets another one before finishing.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Filter values for the truck stop features that share this activity.
     */
    public static class TruckStopsFeaturesFilter {
        /**
         * WITH_PRINTER and NO_FILTER are the feature filter values for the truck stop features
         * that share this activity.
         */
        public final static String WITH_PRINTER = "print";
        public final static String NO_FILTER = "none";
    }
}
