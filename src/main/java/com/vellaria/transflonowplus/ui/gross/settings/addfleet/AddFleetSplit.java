/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * AddNewRecipientActivity as the first class and AddNewRecipientActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.settings.addfleet;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.profile.AddNewRecipientActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class AddFleetSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, AddNewRecipientActivity.class, AddNewRecipientActivityLandscape.class);
    }
}
