/*
 * Hosts AccidentPhotoUploadsListFragment as one step of the accident upload flow, between
 * AccidentUploadFieldsActivity and AccidentDocScanUploadsListActivity. It forwards doc type
 * choices from the chooser dialog to that fragment. On next it starts the doc-scan list screen for
 * a result, carrying the upload source along.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseDocsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.accidents.AccidentPhotoUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;

public class AccidentPhotoUploadsListActivity extends BaseDocsListActivity implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

    private static final String UPLOADS_FRAGMENT_NAME = AccidentPhotoUploadsListFragment.class.getName();

    protected String mUploadRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");

        // The fragment is placed only on a fresh start, because after recreation the restored one
        // is kept and adding another would duplicate it.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // The marker is written into the launching extras before they are handed to the
            // fragment.
            extras.putString("uploads_for_extra", "accidents");
            placeProperFragment(UPLOADS_FRAGMENT_NAME, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
        // Reads the fragment's batch of the "Accident" type.
        return fragment.getBatch("Accident");
    }

    @Override
    public void onDoctypeChosen(DocTypeModel doctype) {
        // The cast relies on placeProperFragment having placed this fragment class in onCreate.
        AccidentPhotoUploadsListFragment fragment = (AccidentPhotoUploadsListFragment) getPlacedFragment();
        // A choice that arrives while the fragment is missing or detached is dropped.
        if(fragment != null && !fragment.isDetached()) {
            fragment.onDoctypeChosen(doctype);
        }
    }

    @Override
    public void onNext(Bundle uploadModelBundle) {
        Intent intent = new Intent(this, AccidentDocScanUploadsListActivity.class);
        // The source is passed on to every following screen so the final screen knows where to
        // return. REQUEST_CODE is also used by AccidentUploadFieldsActivity.
        uploadModelBundle.putString("extra_upload_source", mUploadRequestSource);
        intent.putExtras(uploadModelBundle);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
