/*
 * Loads the photo-scan UploadHelper into mProblemUploads: on first creation from the hosting
 * activity's intent extra, titling the activity with its description or, if that is empty, its
 * name; after recreation from the saved state under the same key.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

public class PhotoScanUploadFieldsFragment extends BaseProblemUploadFieldsFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			final Intent intent = getActivity().getIntent();
			mProblemUploads = (UploadHelper) intent.getParcelableExtra("helper_photo_scan");

			if(mProblemUploads != null) {
				getActivity().setTitle(mProblemUploads.getmUploadDescription().isEmpty() ? mProblemUploads.getmUploadName() : mProblemUploads.getmUploadDescription());
			}
		} else {
			// The activity title is not set on this path.
			mProblemUploads = (UploadHelper) savedInstanceState.getParcelable("helper_photo_scan");
		}
	}
}
