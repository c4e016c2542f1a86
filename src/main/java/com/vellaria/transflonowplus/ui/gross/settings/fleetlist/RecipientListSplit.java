/*
 * Builds the Intent for the recipient list screen with the UserHelper already attached, so every
 * caller passes the user. launch is a shortcut that builds this Intent and starts it at once.
 */
package com.vellaria.transflonowplus.ui.gross.settings.fleetlist;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.profile.RecipientsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class RecipientListSplit {
    public static Intent createIntent(Context context, UserHelper userHelper) {
        Intent intent = ActivitySplitter.createIntent(context, RecipientsActivity.class, RecipientsActivityLandscape.class);

        intent.putExtra("user_model_extra", userHelper);
        return intent;
    }


    /**
     * The context must be able to start activities; no extra flags are added here.
     */
    public static void launch(Context context, UserHelper userHelper) {
        context.startActivity(createIntent(context, userHelper));
    }
}
