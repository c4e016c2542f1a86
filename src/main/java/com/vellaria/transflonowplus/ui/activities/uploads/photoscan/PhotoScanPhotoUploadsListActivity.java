/*
 * Photo step of the photo-scan upload flow. onCreate sets the container layout and places
 * PhotoScanPhotoUploadsListFragment with a "photo_scan" marker. Doctype choices from
 * ChooseDoctypeDialogFragment arrive through onDoctypeChosen and are forwarded to that fragment.
 * onNext picks the next screen in a fixed order: documents, then signatures, and otherwise
 * confirmation, which requires photos unless the data option is on. The helper is copied into the
 * bundle so each following step gets it along with the batch.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.photoscan.PhotoScanPhotoUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

public class PhotoScanPhotoUploadsListActivity extends 
		BaseProblemsDocScanUploadsListActivity implements 
			ChooseDoctypeDialogFragment.OnDoctypeChosenListener {
	/**
	 * The fragment's class name serves as the identifier given to placeProperFragment.
	 */
	private static final String UPLOADS_FRAGMENT_NAME = PhotoScanPhotoUploadsListFragment.class.getName();
	
	/*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
        	final Bundle extras = getIntent().getExtras();
        	extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(UPLOADS_FRAGMENT_NAME, extras);
        }
    }
    
    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment fragment) {
    	return fragment.getBatch("PhotoScan");
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment.OnDoctypeChosenListener#onDoctypeChosen(com.vellaria.transflonowplus.data.model.configs.DocTypeModel)
	 */
	@Override
	public void onDoctypeChosen(DocTypeModel doctype) {
		// The cast relies on the placed fragment being the PhotoScanPhotoUploadsListFragment that
		// onCreate installed.
		final PhotoScanPhotoUploadsListFragment fragment = (PhotoScanPhotoUploadsListFragment) getPlacedFragment();
		// If the fragment is gone or detached, the chosen doctype is dropped without any message.
		if (fragment != null && !fragment.isDetached()) {
			fragment.onDoctypeChosen(doctype);
		}
	}
    
    @Override
    public void onNext(Bundle uploadParamaters) {
    	mBatchHelper = uploadParamaters.getParcelable("upload_model_extra");
    	final UploadHelper helper = getIntent().getParcelableExtra("helper_photo_scan");
    	
    	// With no "helper_photo_scan" extra, onNext does nothing: it neither navigates nor shows
    	// an error.
    	if (helper != null) {
	    	Intent launchNextActivity = null;
			// Documents are checked before signatures. With both enabled, the signature step is
			// reached through PhotoScanDocScanUploadsListActivity, whose onNext routes on to it.
			if (helper.getmScanningOptions().isDocuments()) {
				launchNextActivity = new Intent(this, PhotoScanDocScanUploadsListActivity.class);
				
			} else if (helper.getmScanningOptions().isSignatures()) {
				launchNextActivity = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
				
			} else {
				// For example, with photos only, data off and zero photos, an error is shown. With
				// data on, confirmation opens even with no photos.
				if (!helper.getmScanningOptions().isData()) {
					if (mBatchHelper.getBatchDocs().isEmpty()) {
						showError(R.string.error_empty_photo_scan_photos_list);
					} else {
						launchUploadConfirmationView(uploadParamaters);
					}
					
				} else {
					launchUploadConfirmationView(uploadParamaters);
				}
			}
			
			if (launchNextActivity != null) {
				// Both list activities later read "helper_photo_scan": the signature step reads it
				// from its onNext bundle, and the doc-scan step reads it from its intent extras.
				uploadParamaters.putParcelable("helper_photo_scan", helper);
				launchNextActivity.putExtras(uploadParamaters);
				startActivityForResult(launchNextActivity, REQUEST_CODE);
			}
    	}
    }

    /*
     * Launches the UploadConfirmationActivity to confirm the upload.
     */
    private void launchUploadConfirmationView(Bundle uploadParamaters) {
    	// This re-reads the same batch that onNext already stored, so calls from either branch use
    	// the bundle's batch.
    	mBatchHelper = uploadParamaters.getParcelable("upload_model_extra");
    	final String completeDateTime = DateFormatter.formatUploadDate(new Date());
        // The completion time is stamped at the moment the confirmation screen is opened, not when
        // capture ends.
        mBatchHelper.setCompletionDateTime(completeDateTime);

        final RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
        
        hideProgressDialog();
    	final Intent launchConfirmationActivity = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipient, mBatchHelper, mUploadRequestSource);
		startActivity(launchConfirmationActivity);
    }
}
