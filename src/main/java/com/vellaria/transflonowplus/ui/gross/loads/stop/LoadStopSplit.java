/*
 * Builds intents for the load stop screen, choosing the portrait or landscape activity through
 * ActivitySplitter and optionally attaching the stop and its delivery.
 */
package com.vellaria.transflonowplus.ui.gross.loads.stop;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.activities.loads.LoadStopActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadStopSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, LoadStopActivity.class, LoadStopActivityLandscape.class);
    }

    /**
     * The stop model goes in whole, while the delivery passes only its id and state as separate
     * extras. deliveryModel must be non-null, because both getters are called on it.
     */
    public static Intent createIntent(Context context, StopModel stopModel, LoadFullModel deliveryModel) {
        Intent intent = createIntent(context);
        intent.putExtra("extra_stop", stopModel);
        intent.putExtra("extra_delivery_id", deliveryModel.getId());
        intent.putExtra("extra_delivery_state", deliveryModel.getState());
        return intent;
    }
}
