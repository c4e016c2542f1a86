/*
 * Builds the Intent for editing a recipient's fields from the portrait and Landscape activity
 * classes. launchForResult attaches the RecipientHelper and starts it from a Fragment, so the
 * outcome comes back to that fragment.
 */
package com.vellaria.transflonowplus.ui.gross.settings.editfleet;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class EditFleetSplit {
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, EditRecipientFieldsActivity.class, EditRecipientFieldsActivityLandscape.class);
    }

    public static void launchForResult(Fragment fragment, RecipientHelper recipient, int requestCode) {
        // fragment.getContext() returns null while the fragment is detached, so call this only
        // while it is attached.
        Intent intent = createIntent(fragment.getContext());

        intent.putExtra("recipient_model_extra", recipient);
        // The result comes back to this fragment's onActivityResult under the same requestCode,
        // which the caller uses to tell this screen's result apart.
        fragment.startActivityForResult(intent, requestCode);
    }
}
