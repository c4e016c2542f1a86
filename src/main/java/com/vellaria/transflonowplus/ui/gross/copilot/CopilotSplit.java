/*
 * Gives callers one static method for an intent to ALKActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.copilot;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class CopilotSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, ALKActivity.class, ALKActivityLandscape.class);
    }
}
