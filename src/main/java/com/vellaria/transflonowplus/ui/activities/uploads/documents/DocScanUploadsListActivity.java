/*
 * Hosts the document scan list step and chooses the next step when the fragment calls onNext. The
 * uploaded document's scanning options pick the target in a fixed order. Documents needing
 * signatures go to the signature step. Documents needing data or carrying fields are checked by
 * LinkUtil against the recipient's document fields and the external URL: they go to confirmation
 * if they pass and to the fields step if not. All others go straight to confirmation. Steps that
 * stay in the flow receive the whole bundle as extras, and confirmation starts with the batch
 * marked as fields validated.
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
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadsListFragment;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class DocScanUploadsListActivity extends BaseDocsListActivity {

    private static final String TAG = Log.getNormalizedTag(DocScanUploadsListActivity.class);
    private static final String UPLOADS_FRAGMENT = DocScanUploadsListFragment.class.getName();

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
        return frag.getBatch("Document");
    }

    @Override
    public void onNext(Bundle dataToStoreInBundle) {

        RecipientHelper recipient = dataToStoreInBundle.getParcelable("recipient_model_extra");
        final UploadHelper uploadedDocument = dataToStoreInBundle.getParcelable("upload_helper_extra");
        BatchHelper batch = dataToStoreInBundle.getParcelable("upload_model_extra");
        String source = dataToStoreInBundle.getString("extra_upload_source");

        // A null helper or null scanning options ends the method without any navigation.
        if (uploadedDocument != null && uploadedDocument.getmScanningOptions() != null) {
            Intent intent;

            // Signatures are checked first, so a document needing both signatures and data goes to
            // the signature step, which runs the same data check in its own onNext.
            if (uploadedDocument.getmScanningOptions().isSignatures()) {
                intent = new Intent(this, DocScanSignatureUploadsActivity.class);
            } else if (uploadedDocument.getmScanningOptions().isData() || !uploadedDocument.getFields().isEmpty()) {
                // With no recipient the field definitions passed to LinkUtil are null.
                List tenant_fields;

                if (recipient != null) {
                    tenant_fields = recipient.getDocuments().getFields();
                } else {
                    tenant_fields = null;
                }

                if (LinkUtil.areFieldsValidAndSetValues(ExternalIntegrationHelper.getExternalUrl(), tenant_fields, batch)) {
                    launchUploadConfirmationView(batch, recipient, source);
                    // Returning here skips the shared startActivityForResult below, because
                    // confirmation is started with startActivity and no result is awaited.
                    return;
                } else {
                    intent = new Intent(this, DocScanUploadFieldsActivity.class);
                }
            } else {
                // Example: a document whose options report neither signatures nor data and whose
                // field list is empty lands here and goes directly to confirmation.
                launchUploadConfirmationView(batch, recipient, source);
                return;
            }

            // Both remaining targets receive the complete bundle, including the recipient, batch,
            // helper and source, under the keys read above.
            intent.putExtras(dataToStoreInBundle);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void launchUploadConfirmationView(BatchHelper batch, RecipientHelper recipient, String source) {
        // The flag is set on every confirmation path, whether or not LinkUtil ran, before the
        // batch is placed into the confirmation intent.
        batch.setmFieldsValidated(true);

        Intent launchConfirmationActivity = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, batch, source);
        startActivity(launchConfirmationActivity);
    }
}
