/*
 * Hosts the claim photo list step. On first creation it adds a claims marker to the launching
 * intent's extras and places the photo list fragment with them. After recreation it reads the
 * batch and recipient from saved state instead and leaves the existing fragment in place. A
 * missing batch closes the activity. For a "Claim" batch with a recipient, the recipient's
 * configured claim upload description becomes the title when it is not empty. Doctype choices from
 * the chooser dialog are forwarded to the placed fragment, and onNext passes the fragment's whole
 * bundle on to the claim document scan list step.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseDocsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.claims.ClaimPhotoUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;

public class ClaimPhotoUploadsListActivity extends BaseDocsListActivity
        implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

    private static final String UPLOADS_FRAGMENT_NAME = ClaimPhotoUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        RecipientHelper recipient;
        BatchHelper batch;

        if (savedInstanceState != null) {
            // grab bundled args and recycled reference to batch
            batch = savedInstanceState.getParcelable("upload_model_extra");
            recipient = savedInstanceState.getParcelable("recipient_model_extra");
        } else {
            // populate bundle with required args, instantiate new reference to batch
            Bundle args = getIntent().getExtras();
            // args is the bundle handed to placeProperFragment below, so the fragment receives
            // "claims" under uploads_for_extra while the batch and recipient are still read from
            // the intent itself.
            args.putString("uploads_for_extra", "claims");
            batch = getIntent().getParcelableExtra("upload_model_extra");
            recipient = getIntent().getParcelableExtra("recipient_model_extra");

            placeProperFragment(UPLOADS_FRAGMENT_NAME, args);
        }

        // On a fresh start this check runs after the fragment is placed, so a missing batch still
        // finishes the activity. The title is only changed for a batch typed exactly "Claim".
        if (batch == null) {
            finish();
        } else if (batch.getBatchType().equals("Claim") && recipient != null) {
            String description_from_config = recipient.getClaims().getmUploadDescription();
            if (!TextUtils.isEmpty(description_from_config)) {
                setTitle(description_from_config);
            }
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment frag) {
        // The fragment is asked for its batch with the same "Claim" type that onCreate checks for
        // the title.
        return frag.getBatch("Claim");
    }

    @Override
    public void onDoctypeChosen(DocTypeModel doctype) {
        ClaimPhotoUploadsListFragment frag = (ClaimPhotoUploadsListFragment) getPlacedFragment();

        // The dialog can report after the fragment is gone or detached; in that case the chosen
        // doctype is dropped.
        if (frag != null && !frag.isDetached()) {
            frag.onDoctypeChosen(doctype);
        }
    }

    @Override
    public void onNext(Bundle dataToStoreInBundle) {
        // All extras the fragment supplied are copied onto the intent, so the next step reads the
        // batch and recipient under the same keys used here.
        Intent intent = new Intent(this, ClaimDocScanUploadsListActivity.class);
        intent.putExtras(dataToStoreInBundle);
        // REQUEST_CODE is the same request code every upload step uses for the next step.
        startActivityForResult(intent, REQUEST_CODE);
    }
}
