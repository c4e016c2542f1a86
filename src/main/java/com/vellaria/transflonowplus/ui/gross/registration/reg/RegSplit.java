package com.vellaria.transflonowplus.ui.gross.registration.reg;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class RegSplit {
    /**
     * The Intent for the driver's registration details; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, RegistrationActivity.class, RegistrationActivityLandscape.class);
    }
}
