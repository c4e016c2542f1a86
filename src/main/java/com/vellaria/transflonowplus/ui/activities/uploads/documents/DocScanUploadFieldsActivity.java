package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadFieldsFragment;

/**
 * Fields step of the document flow, after the pages (and signatures). The fields fragment validates
 * the values and opens the confirmation itself.
 */
public class DocScanUploadFieldsActivity extends BaseUploadsActivity {

    private static final String FIELDS_FRAGMENT = DocScanUploadFieldsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
        return fragment.getBatch("Document");
    }

    /**
     * Never called: the fields fragment hands nothing to its host, it opens the confirmation
     * itself.
     */
    @Override
    public void onNext(Bundle result) {
    }
}
