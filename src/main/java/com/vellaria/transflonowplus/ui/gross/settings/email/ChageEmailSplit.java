package com.vellaria.transflonowplus.ui.gross.settings.email;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.ChangeEmailAddressActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class ChageEmailSplit {
    /**
     * The Intent for changing the registration email; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, ChangeEmailAddressActivity.class, ChangeEmailAddressActivityLandscape.class);
    }
}
