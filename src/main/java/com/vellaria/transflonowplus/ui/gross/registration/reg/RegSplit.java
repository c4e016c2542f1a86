/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * RegistrationActivity as the first class and RegistrationActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.registration.reg;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class RegSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, RegistrationActivity.class, RegistrationActivityLandscape.class);
    }
}
