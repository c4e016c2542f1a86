/*
 * Gives callers one static method for an intent to FuelNetworkActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.integration.fuel;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.fuelnetwork.FuelNetworkActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class FuelNetworkSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, FuelNetworkActivity.class, FuelNetworkActivityLandscape.class);
    }
}
