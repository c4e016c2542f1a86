/*
 * Hosts the signature capture step for scanned documents and places the signature list fragment
 * only on first creation. When the fragment calls onNext, the bundle's upload helper decides the
 * route. If the helper asks for data or carries fields, LinkUtil checks the recipient's document
 * field definitions and the external URL against the batch. A passing check goes straight to the
 * upload confirmation screen, and a failing one goes to the document fields step. A helper needing
 * no data goes straight to confirmation. The batch is marked as fields validated just before
 * confirmation starts.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseDocsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.signature.SigCaptureUploadsListFragment;
import com.vellaria.transflonowplus.util.LinkUtil;

import java.util.List;

public class DocScanSignatureUploadsActivity extends BaseDocsListActivity {

    private static final String UPLOADS_FRAGMENT = SigCaptureUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(UPLOADS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment frag) {
        return frag.getBatch("Signature");
    }

    @Override
    public void onNext(Bundle dataToStoreInBundle) {

        // All four values come from the bundle the fragment passed; a null helper makes this
        // method return without navigating.
        RecipientHelper recipient = dataToStoreInBundle.getParcelable("recipient_model_extra");
        BatchHelper batch = dataToStoreInBundle.getParcelable("upload_model_extra");
        UploadHelper model = dataToStoreInBundle.getParcelable("helper_photo_scan");
        String source = dataToStoreInBundle.getString("extra_upload_source");

        if (model != null) {
            if (model.getmScanningOptions().isData() || !model.getFields().isEmpty()) {
                // tenant_fields stays null when there is no recipient, and that null is what
                // LinkUtil receives.
                List tenant_fields;

                if (recipient != null) {
                    tenant_fields = recipient.getDocuments().getFields();
                } else {
                    tenant_fields = null;
                }

                // A true result skips the fields screen entirely. A false result hands the whole
                // bundle to the document fields step, and its result comes back under
                // REQUEST_CODE.
                if (LinkUtil.areFieldsValidAndSetValues(ExternalIntegrationHelper.getExternalUrl(), tenant_fields, batch)) {
                    launchUploadConfirmationView(batch, recipient, source);
                } else {
                    Intent start_doc_upload_fields = new Intent(this, DocScanUploadFieldsActivity.class);
                    start_doc_upload_fields.putExtras(dataToStoreInBundle);
                    startActivityForResult(start_doc_upload_fields, REQUEST_CODE);
                }
            } else {
                // Example: a helper whose scanning options report no data and whose field list is
                // empty reaches this line without any field check.
                launchUploadConfirmationView(batch, recipient, source);
            }
        }
    }

    private void launchUploadConfirmationView(BatchHelper batch, RecipientHelper recipient, String source) {
        // Both confirmation paths set this flag, so confirmation always receives a batch marked
        // validated, even when no field check ran.
        batch.setmFieldsValidated(true);
        startActivity(UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, batch, source));
    }
}
