/*
 * Builds the intent for the detailed stop list in the orientation ActivitySplitter selects.
 */
package com.vellaria.transflonowplus.ui.gross.loads.stoplist;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class StopListSplit {

    /**
     * Both values use upper-case keys, "LOAD_ID" and "RECIP_ID", which differ from the lower-case
     * keys in the other Split classes.
     */
    public static Intent createIntent(Context context, long deliveryId, String recipientId) {
        Intent intent = ActivitySplitter.createIntent(context, DetailedStopListActivity.class, DetailedStopListActivityLandscape.class);
        intent.putExtra("LOAD_ID", deliveryId);
        intent.putExtra("RECIP_ID", recipientId);
        return intent;
    }
}
