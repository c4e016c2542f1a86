/*
 * Gives callers one static method for an intent to DwVehicleSelectActivity or its Landscape
 * subclass.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.vehicle;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwVehicleSelectActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DWVehicleSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, DwVehicleSelectActivity.class, DwVehicleSelectActivityLandscape.class);
    }
}
