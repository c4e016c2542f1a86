/*
 * Shows a map and a stops list for one delivery inside a sliding-up panel. Both fragments are
 * looked up by tag and never added here. The map fragment is registered as the panel's slide
 * listener. The delivery id comes from the "delivery_id" extra on first launch and from saved
 * state afterwards. Results for TRACKED_STOPS_REQUEST_CODE are passed to both fragments.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.tracking.TrackingMapFragment;
import com.vellaria.transflonowplus.ui.fragments.loads.tracking.TrackingStopsListFragment;
import com.vellaria.transflonowplus.ui.widgets.loads.SlidingUpPanelLayout;

public class TrackingActivity extends BaseActivity {
    /**
     * These tags must match the ones the fragments were given, or the lookups below return null.
     */
    private static final String MAP_FRAGMENT_TAG = "TrackingMapFragment";
    private static final String STOPS_FRAGMENT_TAG = "TrackingStopsListFragment";
    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";
    /**
     * Only results carrying this code are forwarded to the fragments; any other code stops at the
     * superclass.
     */
    private static final int TRACKED_STOPS_REQUEST_CODE = 1000;

    /**
     * Stays -1 when neither the intent nor the saved state carries an id.
     */
    private long mDeliveryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_layout);

        addAlertsMessagesHomeIcons();

        // Pull data (Note the usage of a unique key for each piece of data acquired from the
        // extras)
        if (savedInstanceState == null) {
            mDeliveryId = getIntent().getLongExtra("delivery_id", -1);
        } else {
            mDeliveryId = savedInstanceState.getLong(DELIVERY_ID_OUT_STATE, -1);
        }


        SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_up_panel);

        // The cast in getMapFragment requires the fragment under that tag to be a
        // TrackingMapFragment. Registering it lets the map react to panel movement.
        slidingLayout.setPanelSlideListener(getMapFragment());
    }

    private TrackingMapFragment getMapFragment() {
        return (TrackingMapFragment) getSupportFragmentManager().findFragmentByTag(
                MAP_FRAGMENT_TAG);
    }

    private TrackingStopsListFragment getStopsFragment() {
        return (TrackingStopsListFragment) getSupportFragmentManager().findFragmentByTag(
                STOPS_FRAGMENT_TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the delivery id
        outState.putLong(DELIVERY_ID_OUT_STATE, mDeliveryId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both fragments receive the same request code, result code and data, the map first.
        if (requestCode == TRACKED_STOPS_REQUEST_CODE) {
            // Forward results to the map and the stops list
            TrackingMapFragment mapFragment = getMapFragment();
            TrackingStopsListFragment stopsFrag = getStopsFragment();

            mapFragment.onActivityResult(requestCode, resultCode, data);
            stopsFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

}
