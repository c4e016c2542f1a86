/*
 * Gives callers one static method for an intent to SettlementsActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.integration.settlements;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.settlements.SettlementsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class SettlementsSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, SettlementsActivity.class, SettlementsActivityLandscape.class);
    }
}
