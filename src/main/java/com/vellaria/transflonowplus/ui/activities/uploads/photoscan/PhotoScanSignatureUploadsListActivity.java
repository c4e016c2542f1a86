/*
 * Signature step and last capture screen of the photo-scan upload flow. onCreate places
 * SigCaptureUploadsListFragment with a "photo_scan" marker, and getBatchFromFragment reads its
 * batch under the "Signature" key. onNext reads both the batch and the scanning-options helper
 * from the bundle it receives. If the data option is off and the batch has no documents, it shows
 * an error worded for the combination of enabled options. Otherwise it stamps the completion time
 * and opens the confirmation screen.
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
import com.vellaria.transflonowplus.ui.fragments.uploads.signature.SigCaptureUploadsListFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

public class PhotoScanSignatureUploadsListActivity extends
		BaseProblemsDocScanUploadsListActivity {
	/**
	 * The fragment's class name serves as the identifier given to placeProperFragment.
	 */
	private static final String SIG_UPLOAD_FRAGMENT = SigCaptureUploadsListFragment.class.getName();

	/*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
        	final Bundle extras = getIntent().getExtras();
        	extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(SIG_UPLOAD_FRAGMENT, extras);
        }
    }
    
    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
    	// Unlike the other photo-scan steps, the batch is requested under "Signature" rather than
    	// "PhotoScan".
    	return fragment.getBatch("Signature");
    }
    
    @Override
    public void onNext(Bundle uploadParamaters) {
    	mBatchHelper = uploadParamaters.getParcelable("upload_model_extra");
    	// The helper comes from the onNext bundle, not from the intent, so that bundle must carry
    	// "helper_photo_scan" or the option checks below cannot run.
    	final UploadHelper helper = uploadParamaters.getParcelable("helper_photo_scan");

    	if (!helper.getmScanningOptions().isData() && mBatchHelper.getBatchDocs().isEmpty()) { // if no data, must have a doc
    		// The message is chosen from the other enabled options. For example, photos and
    		// documents on gives the combined message, documents only gives the document message,
    		// and neither gives the signature-only message.
    		if (helper.getmScanningOptions().isPhotos() && helper.getmScanningOptions().isDocuments()) {
    			showError(R.string.error_empty_doc_photo_sig_scan_list);
    			
    		} else if (helper.getmScanningOptions().isDocuments()) {
    			showError(R.string.error_empty_doc_sig_scan_list);
    		
    		} else if (helper.getmScanningOptions().isPhotos()) {
    			showError(R.string.error_empty_photo_sig_scan_list);
    		
    		} else {
    			showError(R.string.error_empty_sig_scan_list);
    		}
    		
		} else {
			// The timestamp is taken when the confirmation screen is opened.
			final String completeDateTime = DateFormatter.formatUploadDate(new Date());
	        mBatchHelper.setCompletionDateTime(completeDateTime);
	        
	    	final RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
	    	launchUploadConfirmationView(recipient);
		}
    }
    
	private void launchUploadConfirmationView(RecipientHelper recipient) {
		hideProgressDialog();
    	final Intent launchConfirmationActivity = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, mBatchHelper, mUploadRequestSource);
		startActivity(launchConfirmationActivity);
	}
    
    @Override
    protected void onBackNavigation() {
    	super.onBackNavigation();
    }
}
