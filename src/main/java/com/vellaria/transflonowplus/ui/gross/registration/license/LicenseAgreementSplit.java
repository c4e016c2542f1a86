/*
 * Builds the Intent for the license agreement screen by passing LicenseAgreementActivity and its
 * Landscape variant to ActivitySplitter, then adds a "justShow" flag; launch starts that Intent
 * from the given context.
 */
package com.vellaria.transflonowplus.ui.gross.registration.license;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LicenseAgreementSplit {
    public static Intent createIntent(Context context, boolean justShowTextNoAccept) {
        Intent intent = ActivitySplitter.createIntent(context, LicenseAgreementActivity.class, LicenseAgreementActivityLandscape.class);

        // The receiving screen reads this boolean under the key "justShow", so the key must stay
        // in step with that screen.
        intent.putExtra("justShow", justShowTextNoAccept);

        return intent;
    }

    public static void launch(Context context, boolean justShowTextNoAccept) {
        context.startActivity(createIntent(context, justShowTextNoAccept));
    }
}
