/*
 * Hosts AccidentUploadFieldsFragment with the launching extras. On next it adds the fragment's
 * "Accident" batch and the upload source to the bundle and starts AccidentPhotoUploadsListActivity
 * for a result.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.accidents.AccidentUploadFieldsFragment;

public class AccidentUploadFieldsActivity extends BaseUploadsActivity {

    private static final String FIELDS_FRAGMENT = AccidentUploadFieldsFragment.class.getName();

    protected String mUploadRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");

        // The fragment is placed only on a fresh start, so recreation keeps the restored one
        // instead of adding a second.
        if(savedInstanceState == null) {
            placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
        return fragment.getBatch("Accident");
    }

    @Override
    public void onNext(Bundle argsBundle) {
        // The batch is read from the fragment when next is pressed, so the following screen gets
        // it as it stands at that moment.
        argsBundle.putParcelable("upload_model_extra", getBatchFromFragment(getUploadsFragment()));
        // The source is forwarded so later screens keep it; without this line they would receive
        // no source.
        argsBundle.putString("extra_upload_source", mUploadRequestSource);

        Intent intent = new Intent(this, AccidentPhotoUploadsListActivity.class);
        intent.putExtras(argsBundle);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
