/*
 * First step of the photo-scan upload flow: it shows the upload fields fragment and then routes to
 * the first enabled capture step. The order is photos, documents, then signatures, and with none
 * enabled it goes straight to confirmation. onNext takes the batch from the fragment, not from the
 * bundle, and passes it to the next activity together with the scanning-options helper. Its own
 * mBatchHelper and mUploadRequestSource fields hold the state that launchUploadConfirmationView
 * needs, so that method depends on onNext having set the batch first.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.photoscan.PhotoScanUploadFieldsFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

public class PhotoScanUploadFieldsActivity extends BaseUploadsActivity {
	private static final String FIELDS_FRAGMENT = PhotoScanUploadFieldsFragment.class.getName();
	
	/**
	 * This is assigned in onNext and read by launchUploadConfirmationView, so it is null until
	 * onNext has run.
	 */
	BatchHelper mBatchHelper;
	/**
	 * This comes from the "extra_upload_source" intent extra and is passed unchanged to the
	 * confirmation screen.
	 */
	String mUploadRequestSource;
	
	
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_fragment_container);
    	// This is read on every creation, including recreation, so it is available even when no
    	// new fragment is placed.
    	mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");
        
        if (savedInstanceState == null) {
        	// The intent extras go to the fields fragment as they are, without the "photo_scan"
        	// marker the list activities add.
        	placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        }
    }
    
    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
    	return fragment.getBatch("PhotoScan");
    }
    
    @Override
    public void onNext(Bundle uploadParamaters) {
    	final UploadHelper helper = getIntent().getParcelableExtra("helper_photo_scan");
    	// The batch comes straight from the placed fragment; the bundle passed to onNext is used
    	// only to carry extras onward.
    	mBatchHelper = getBatchFromFragment(getUploadsFragment());
    	
    	Intent launchNextActivity = null;
    	if (helper.getmScanningOptions().isPhotos()) {
			launchNextActivity = new Intent(this, PhotoScanPhotoUploadsListActivity.class);
			
		} else if (helper.getmScanningOptions().isDocuments()) {
			launchNextActivity = new Intent(this, PhotoScanDocScanUploadsListActivity.class);
		
		} else if (helper.getmScanningOptions().isSignatures()) {
			launchNextActivity = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
		
		} else {
			// With no capture option enabled, confirmation opens with no check for an empty
			// document list.
			launchUploadConfirmationView();
		}
    	
    	if (launchNextActivity != null) {
			// Putting the batch and helper into the bundle before putExtras lets the next activity
			// pass both to its fragment and read the helper back later.
			uploadParamaters.putParcelable("upload_model_extra", mBatchHelper);
			uploadParamaters.putParcelable("helper_photo_scan", helper);
	        launchNextActivity.putExtras(uploadParamaters);
	        startActivityForResult(launchNextActivity, REQUEST_CODE);
		}
    }
    
    /*
     * Launches the UploadConfirmationActivity to confirm the upload.
     */
    private void launchUploadConfirmationView() {
        final String completeDateTime = DateFormatter.formatUploadDate(new Date());
        // The completion time is stamped on the batch taken from the fragment in onNext.
        mBatchHelper.setCompletionDateTime(completeDateTime);
        
        final RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
        
        hideProgressDialog(); 
    	final Intent launchConfirmationActivity = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, mBatchHelper, mUploadRequestSource);
		startActivity(launchConfirmationActivity);
    }
}
