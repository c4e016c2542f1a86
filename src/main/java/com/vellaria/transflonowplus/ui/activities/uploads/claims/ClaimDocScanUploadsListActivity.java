/*
 * Claim document step. It places the shared uploads list fragment, marked for claims, and reads
 * the batch back with the Claim type.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;

/**
 * Document step of the claim flow, after the photos; Next goes to the confirmation.
 */
public class ClaimDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            // "claims" in "uploads_for_extra" selects the claim behaviour of the list fragment.
            // The Bundle is a copy, so the launching intent keeps its extras.
            extras.putString("uploads_for_extra", "claims");
            placeProperFragment(UPLOADS_FRAGMENT, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
        // Called by the base class when collecting the batch. "Claim" sets its type.
        return fragment.getBatch("Claim");
    }
}
