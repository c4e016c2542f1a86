/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * RegistrationWebFormActivity as the first class and RegistrationWebFormActivityLandscape as the
 * second.
 */
package com.vellaria.transflonowplus.ui.gross.registration.webform;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationWebFormActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class RegWebFormSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, RegistrationWebFormActivity.class, RegistrationWebFormActivityLandscape.class);
    }
}
