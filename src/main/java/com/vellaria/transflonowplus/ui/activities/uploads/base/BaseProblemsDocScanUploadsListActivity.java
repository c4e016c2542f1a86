/*
 * Finishes a document-scan upload flow that subclasses share. When the hosted fragment calls
 * onNext, the batch from the bundle is stamped with the current time as its completion date. Its
 * recipient is looked up from the user data by the batch's recipient id. The confirmation screen
 * is then started with the batch, the recipient and the upload source read from the launching
 * intent. The batch lives in a field that is written to and read back from the saved-instance
 * bundle under KEY_BATCH_MODEL, so it survives recreation.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.base;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadsListFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

public abstract class BaseProblemsDocScanUploadsListActivity extends BaseDocsListActivity {
    protected static final String KEY_OPERATION_ID = "operation_id_key";
    protected static final String KEY_BATCH_MODEL = "batch_model_key";

    protected static final String UPLOADS_FRAGMENT = DocScanUploadsListFragment.class.getName();

    protected BatchHelper mBatchHelper;
    protected String mUploadRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // The source is read only from the launching intent, never from saved state, and is passed
        // unchanged to the confirmation screen; it is null when the extra is absent.
        mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");

        // On a fresh start the field stays null until onNext assigns it; only a recreated activity
        // gets its batch back here.
        if (savedInstanceState != null) {
            mBatchHelper = savedInstanceState.getParcelable(KEY_BATCH_MODEL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putParcelable(KEY_BATCH_MODEL, mBatchHelper);
    }

    @Override
    public void onNext(Bundle dataToStoreInBundle) {
        // The bundle's batch replaces any restored one, and the completion date is set on this
        // same object, so the confirmation intent carries the stamped batch.
        mBatchHelper = dataToStoreInBundle.getParcelable("upload_model_extra");
        String completiondate = DateFormatter.formatUploadDate(new Date());
        mBatchHelper.setCompletionDateTime(completiondate);

        RecipientHelper currentRecipient = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
        LauchUploadConfirmationView(currentRecipient);
    }

    private void LauchUploadConfirmationView(RecipientHelper currentRecipient) {
        // Any progress dialog is dismissed before handing control to the confirmation screen.
        hideProgressDialog();

        Intent startUploadConfirmationView =
                UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(
                        this,
                        currentRecipient,
                        mBatchHelper,
                        mUploadRequestSource);

        startActivity(startUploadConfirmationView);
    }
}
