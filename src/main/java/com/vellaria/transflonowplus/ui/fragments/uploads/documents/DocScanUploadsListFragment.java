/*
 * Lists the scanned document parts of an upload and feeds new images to a crop screen, either from
 * a camera capture or from a gallery pick. Both paths leave the image location in mPhotoFileUri
 * before startCropActivity reads its path, so that field carries the image from capture to crop.
 * The Next button packs the recipient, batch, upload helper and the optional load, BOL and ZIP
 * arguments into a Bundle and hands it to the listener's onNext. getProperDoctypes picks the doc
 * type list from the recipient helper according to mUploadFor.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.documents;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.CropPhotoActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DocScanUploadsListFragment extends BaseDocsListFragment implements View.OnClickListener {

	private static final String TAG = Log.getNormalizedTag(DocScanUploadsListFragment.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getBoolean("some_very_special_flag", false);
		// The source is read once here and later forwarded unchanged in the Next bundle.
		mUploadRequestSource = getArguments().getString("extra_upload_source");
		mTypeDocument = "Document";
        // The first-document flag is cleared only when the list is empty at creation; if parts are
        // already present, the flag is left as it is.
        if(mPartsList.size() == 0) {
            ExternalIntegrationHelper.setFirstDocDone(false);
        }
	}
	
	@Override
	protected void placeProperLabeledButton() {
		addLabeledButton(R.string.action_next);
	}
	
	@Override
	protected int getEmptyResId() {
		return R.string.label_choose_doc_source;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_uploads_list;
	}

	@Override
	protected void requestCameraScan() {
		Intent intent = new Intent(getActivity(), DocScanCameraActivity.class);
		// The file is created before the camera starts, so the REQUEST_TAKE_PHOTO result can go
		// straight to cropping without reading the returned intent.
		mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	@Override
	public void onLabeledButtonClicked() {
		// An empty list blocks Next only for "doc_scan"; for claims, accidents or photo_scan, an
		// empty batch still goes forward.
		if("doc_scan".equals(mUploadFor) && mPartsList.size() == 0) {
			showError(R.string.error_empty_doc_scan_list);
		} else {
			PrepareBatch();
		}
	}

	private void PrepareBatch() {
		// The batch is stored in mBatchHelper, so later calls that read that field see this new
		// batch.
		mBatchHelper = getBatch("Document");

		Bundle result = new Bundle();
		result.putParcelable("recipient_model_extra", mRecipientHelper);
		result.putParcelable("upload_model_extra", mBatchHelper);
		result.putString("extra_upload_source", mUploadRequestSource);
		result.putParcelable("upload_helper_extra", mUploadHelper);
		result.putString("uploads_for_extra", mUploadFor);

		Bundle arguments = getArguments();
		String loadId = arguments.getString("load_id");
		// Each optional argument is copied only when it is non-empty, so a missing or "" value
		// leaves its key out of the result.
		if (!TextUtils.isEmpty(loadId)) {
			result.putString("load_id", loadId);
		}

		final String bolNumber = arguments.getString("bol_number");
		if (!StringUtils.isEmpty(bolNumber)) {
			result.putString("bol_number", bolNumber);
		}
		final String zipCode = arguments.getString("zip_code");
		if (!StringUtils.isEmpty(zipCode)) {
			result.putString("zip_code", zipCode);
		}
		// With no listener attached, the bundle is built and then dropped.
		if (mListener != null) {
			mListener.onNext(result);
		}
	}

	@Override
	protected ArrayList<DocTypeModel> getProperDoctypes() {
		ArrayList<DocTypeModel> result = null;
		UploadHelper uploads = null;
		// A value that matches none of the cases returns null.
		switch (mUploadFor) {
			case "claims":
				uploads = mRecipientHelper.getClaims();
				if (uploads != null) {
					result = (ArrayList<DocTypeModel>) uploads.getDocTypes();
				}
				break;
			case "accidents":
				uploads = mRecipientHelper.getAccidents();
				if (uploads != null) {
					result = (ArrayList<DocTypeModel>) uploads.getDocTypes();
				}
				break;
			case "doc_scan":
				uploads = mRecipientHelper.getDocuments();
				if (uploads != null) {
					result = (ArrayList<DocTypeModel>) uploads.getDocTypes();
				}
				break;
			case "photo_scan":
				// The first helper whose upload name equals the batch's division id wins; if none
				// match, uploads stays null and the method returns null.
				for (UploadHelper photosUploadsHelper: mRecipientHelper.getPhotoScan()) {
					if(photosUploadsHelper.getmUploadName().equals(mBatchHelper.getmPhotoScanDivisionId())) {
						uploads = photosUploadsHelper;
						break;
					}
				}
				if (uploads != null) {
					result = (ArrayList<DocTypeModel>) uploads.getDocTypes();
				}
				break;
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues; a cancel or any other code returns with mPhotoFileUri and the
		// list unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
		default:
			return;
		}

		BaseActivity activity = getBaseActivity();
		if (activity == null) {
			return;
		}

		if (requestCode == REQUEST_IMAGE_FROM_GALLERY) {
			final Uri sourceUri = data.getData();
			final ContentResolver resolver = activity.getContentResolver();
			InputStream input = null;
			File file = null;
			try {
				// The copy is named with the current time in milliseconds plus "_original.jpg", so
				// repeated picks do not overwrite one another.
				file = new File(StorageUtil.getExternalPhotoDir(getContext()).getAbsolutePath() + "/" + System.currentTimeMillis() + "_original.jpg");
				input = resolver.openInputStream(sourceUri);
				// The inner finally closes the stream even when the copy fails; the IOException
				// then reaches the outer catch, which deletes the partial file.
				try {
					StorageUtil.copy(input, file);
				} finally {
					input.close();
				}
				// Uri.parse on a bare absolute path yields a Uri whose getPath returns that same
				// path, and that path is what startCropActivity sends.
				mPhotoFileUri = Uri.parse(file.getAbsolutePath());
				startCropActivity(activity);
			} catch (IOException e) {
				e.printStackTrace();
				if (file != null) {
					file.delete();
				}
				Toast.makeText(activity, "Unable to open the selected document", Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == REQUEST_TAKE_PHOTO) {
			Log.i(TAG, "Photo was took successfully");
			// The photo was written to the mPhotoFileUri set in requestCameraScan, so the returned
			// intent is not read.
			startCropActivity(activity);
		}
	}

	/**
	 * Sends the image as a path string together with the recipient, mUploadFor and the upload
	 * helper; it uses startActivity, so no result comes back to this fragment.
	 */
	private void startCropActivity(Context context) {
		final Intent intent = new Intent(context, CropPhotoActivity.class);
		Log.d(TAG, "photo file uri =" + mPhotoFileUri.getPath());
		intent.putExtra("photo_uri_extra", mPhotoFileUri.getPath());
		intent.putExtra("recipient_model_extra", mRecipientHelper);
		intent.putExtra("uploads_for_extra", mUploadFor);
		intent.putExtra("upload_helper_extra", mUploadHelper);
		startActivity(intent);
	}

	protected void showUploadingDialog() {
		super.showProgressDialog(getString(R.string.dialog_progress_uploading));
	}
}
