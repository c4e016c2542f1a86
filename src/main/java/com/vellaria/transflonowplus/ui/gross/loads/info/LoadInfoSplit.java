/*
 * Builds intents for the load info screen in the orientation variant that ActivitySplitter picks.
 */
package com.vellaria.transflonowplus.ui.gross.loads.info;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadInfoSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, LoadInfoActivity.class, LoadInfoActivityLandscape.class);
    }

    /**
     * Only the delivery id is put into the intent, as a long under the key "load_id".
     */
    public static Intent getIntent(Context context, String fleetId, long deliveryId) {
        Intent intent = LoadInfoSplit.createIntent(context);
        intent.putExtra("load_id", deliveryId);
        return intent;
    }
}
