/*
 * Document-scan step of the photo-scan upload flow. onCreate places the uploads fragment with a
 * "photo_scan" marker, and getBatchFromFragment reads the "PhotoScan" batch from it. onNext stores
 * the batch from the bundle in the inherited mBatchHelper. It then hands the bundle to the
 * signature step when signatures are enabled. Otherwise it checks that there is data or at least
 * one document, stamps the completion time and opens the confirmation screen.
 * launchUploadConfirmationView relies on onNext having set mBatchHelper first.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

public class PhotoScanDocScanUploadsListActivity extends
		BaseProblemsDocScanUploadsListActivity {
	/*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placing the fragment only when there is no saved state avoids adding a second copy when
        // the activity is recreated.
        if (savedInstanceState == null) {
        	final Bundle extras = getIntent().getExtras();
        	// The intent's extras bundle is changed in place, and the fragment receives it with
        	// the "photo_scan" marker added.
        	extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(UPLOADS_FRAGMENT, extras);
        }
    }
    
    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
    	return fragment.getBatch("PhotoScan");
    }
    
    @Override
	public void onNext(Bundle uploadParamaters) {
		final UploadHelper helper = getIntent().getParcelableExtra(
				"helper_photo_scan");
		// The batch is taken from the bundle before branching, so the signature path and the
		// confirmation path both work on the batch the fragment handed over.
		mBatchHelper = uploadParamaters.getParcelable("upload_model_extra");
		
		// Signatures take precedence: the empty-list check is then left to
		// PhotoScanSignatureUploadsListActivity, which repeats it with signature-specific
		// messages.
		if (helper.getmScanningOptions().isSignatures()) {
			final Intent launchSigScanActivity = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
	        launchSigScanActivity.putExtras(uploadParamaters);
	        startActivityForResult(launchSigScanActivity, REQUEST_CODE);
	        
		} else {
			// With the data option off and no documents, this shows an error. With the data option
			// on, it continues even if the document list is empty.
			if (helper.getmScanningOptions().isData() || !mBatchHelper.getBatchDocs().isEmpty()) { // if no data, must have a doc
			    final String completeDateTime = DateFormatter.formatUploadDate(new Date());
			    mBatchHelper.setCompletionDateTime(completeDateTime);
			    
				final RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
				launchUploadConfirmationView(recipient);
				
			} else {
				// The error wording mentions photos when the photos option is also enabled.
				if (helper.getmScanningOptions().isPhotos())
					showError(R.string.error_empty_doc_photo_scan_list);
				else
					showError(R.string.error_empty_doc_scan_list);
			}
		}
	}
	
	/**
	 * The progress dialog is hidden before the confirmation screen starts, and the batch already
	 * carries its completion time from onNext.
	 */
	private void launchUploadConfirmationView(RecipientHelper recipient) {
		hideProgressDialog();
    	final Intent launchConfirmationActivity = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, mBatchHelper, mUploadRequestSource);
		startActivity(launchConfirmationActivity);
	}
}
