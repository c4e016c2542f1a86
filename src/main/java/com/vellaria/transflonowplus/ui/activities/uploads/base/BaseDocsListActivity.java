package com.vellaria.transflonowplus.ui.activities.uploads.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;

/**
 * Base of the upload steps that list pages. The crop and black-and-white screens come back to the
 * list with CLEAR_TOP | SINGLE_TOP: with the "action_force_camera" action to take the picture
 * again, or with the new page's files and thumbnail to add it.
 */
public abstract class BaseDocsListActivity extends BaseUploadsActivity {

    private static final String ACTION_FORCE_CAMERA = "action_force_camera";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Fragment placed = getPlacedFragment();
        if (!(placed instanceof BaseDocsListFragment) || placed.isDetached()) {
            return;
        }
        BaseDocsListFragment list = (BaseDocsListFragment) placed;
        if (ACTION_FORCE_CAMERA.equals(intent.getAction())) {
            list.forceRetake();
        } else if (intent.hasExtra("thumb_extra")) {
            list.onAddNewBatchPart(intent.getExtras());
        }
    }
}
