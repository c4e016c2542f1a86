/*
 * Accident document step. It places the shared uploads list fragment, marked for accidents, and
 * reads the batch back with the Accident type.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;

/**
 * Document step of the accident flow, after the photos; Next goes to the confirmation.
 */
public class AccidentDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            // The "uploads_for_extra" value tells the list fragment which flow it serves.
            // getExtras returns a copy, so the intent's own extras stay untouched.
            extras.putString("uploads_for_extra", "accidents");
            placeProperFragment(UPLOADS_FRAGMENT, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
        // The base class calls this to collect the batch. "Accident" is its type.
        return fragment.getBatch("Accident");
    }
}
