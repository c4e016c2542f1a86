package com.vellaria.transflonowplus.ui.gross.registration.fillrecip;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class FillRecipSplit {
    /**
     * Create the Intent for launching
     * @param context the context to create the Intent with
     * @param fromProfile whether it is opened from the profile or from normal registration
     * @return the created Intent
     */
    public static Intent createIntent(Context context, boolean fromProfile) {
        // ActivitySplitter receives both activity classes, so a change to either screen class has
        // to be made here as well.
        Intent intent = ActivitySplitter.createIntent(context, FillRecipientInfoActivity.class, FillRecipientInfoActivityLandscape.class);

        // Extras are looked up by key, so this key must match the one the launched activity reads;
        // otherwise the flag falls back to its default.
        intent.putExtra("flag_from_profile", fromProfile);
        return intent;
    }

}
