/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * BeginRegistrationActivity as the first class and BeginRegistrationActivityLandscape as the
 * second.
 */
package com.vellaria.transflonowplus.ui.gross.registration.beginreg;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class BeginRegSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, BeginRegistrationActivity.class, BeginRegistrationActivityLandscape.class);
    }
}
