/*
 * Builds the intent for the tracking screen in the orientation ActivitySplitter picks and attaches
 * the delivery id.
 */
package com.vellaria.transflonowplus.ui.gross.loads.tracking;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.TrackingActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TrackingSplit {
    /**
     * Public so the receiving activity can read the id with the same key, "delivery_id".
     */
    public static final String EXTRA_LOAD_ID = "delivery_id";

    public static Intent createIntent(Context context, long deliveryId) {
        Intent intent = ActivitySplitter.createIntent(context, TrackingActivity.class, TrackingActivityLandscape.class);
        intent.putExtra(TrackingSplit.EXTRA_LOAD_ID, deliveryId);
        return intent;
    }

}
