/*
 * Builds the Intent for the profile editing screen from the portrait and Landscape activity
 * classes. launch attaches the UserHelper under "user_model_extra" and starts the screen from the
 * given context.
 */
package com.vellaria.transflonowplus.ui.gross.settings.editprofile;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class EditProfileSplit {
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, EditProfileActivity.class, EditProfileActivityLandscape.class);
    }

    public static void launch(Context context, UserHelper userHelper) {
        Intent intent = createIntent(context);

        // The receiving screen reads the user under this exact key, so the key must stay
        // unchanged.
        intent.putExtra("user_model_extra", userHelper);
        context.startActivity(intent);
    }
}
