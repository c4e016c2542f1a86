/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * ChangeEmailAddressActivity as the first class and ChangeEmailAddressActivityLandscape as the
 * second.
 */
package com.vellaria.transflonowplus.ui.gross.settings.email;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.ChangeEmailAddressActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class ChageEmailSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, ChangeEmailAddressActivity.class, ChangeEmailAddressActivityLandscape.class);
    }
}
