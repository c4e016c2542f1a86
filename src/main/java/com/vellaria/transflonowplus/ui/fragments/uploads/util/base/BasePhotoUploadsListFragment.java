/*
 * Builds the photo-only list of upload parts: a photo comes from the camera or the gallery, gets a
 * photo doc type, gets a thumbnail on a background thread, and is then added to the list as a
 * "Photo" BatchDocHelper. Control passes through onActivityResult, then chooseDocType, then
 * onDoctypeChosen, then CreateThumbTask, and finally onAddNewBatchPart. The fields mPhotoFileUri
 * and mDocType carry the current photo across those steps, so they must stay unchanged until the
 * thumbnail task finishes. The labeled button turns the parts into a batch chosen by upload kind
 * and hands it to the listener.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.photo.PreviewActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.PhotoCameraActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoUploadsListFragment extends BaseDocsListFragment
        implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {
    private static final String TAG = Log.getNormalizedTag(BasePhotoUploadsListFragment.class);

    /**
     * Set in onDoctypeChosen and read when the thumbnail finishes, so it is the doc type of the
     * photo now being added.
     */
    protected DocTypeModel mDocType;

    /**
     * Stays null when onCreate finds no upload helper; null or empty makes chooseDocType skip the
     * dialog.
     */
    protected List<DocTypeModel> mPhotoTypes = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Carried unchanged into the bundle built by onLabeledButtonClicked.
        mUploadRequestSource = getActivity().getIntent().getStringExtra("extra_upload_source");
        if (mUploadHelper != null) {
            mPhotoTypes = mUploadHelper.getPhotoTypes();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the scan button from the base layout and only changes its label.
        TextView btn = (TextView) v.findViewById(R.id.btn_camera_scan);
        btn.setText(R.string.label_camera_from);
        return v;
    }

    @Override
    protected void restoreDocumentsListFromBatch() {
        List<BatchDocHelper> batchDocs = mBatchHelper.getBatchDocs();
        if (batchDocs != null) {
            // The list is cleared only when batch docs exist; only docs typed exactly "Photo" are
            // kept, and other types are dropped.
            mPartsList.clear();
            for (BatchDocHelper doc : batchDocs) {
                if ("Photo".equals(doc.getType())) {
                    mPartsList.add(doc);
                }
            }
        }
    }

    @Override
    protected void placeProperLabeledButton() {
        addLabeledButton(R.string.action_next);
    }

    @Override
    protected void requestCameraScan() {
        Intent intent = new Intent(getActivity(), PhotoCameraActivity.class);
        // Kept in a field because the camera writes to this URI, and after the result arrives the
        // thumbnail task and onAddNewBatchPart read its path.
        mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);
        // REQUEST_TAKE_PHOTO is the code that onActivityResult answers with chooseDocType.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onLabeledButtonClicked() {
        BatchHelper batch = null;
        // Maps the upload kind to a batch type; for any other kind, batch stays null and the
        // bundle holds null under "upload_model_extra".
        switch (mUploadFor) {
            case "accidents": {
                batch = getBatch("Accident");
                break;
            }
            case "claims": {
                batch = getBatch("Claim");
                break;
            }
            case "photo_scan": {
                batch = getBatch("PhotoScan");
                break;
            }
        }
        Bundle result = new Bundle();
        result.putParcelable("upload_model_extra", batch);
        result.putParcelable("recipient_model_extra", mRecipientHelper);
        result.putBoolean("some_very_special_flag", true);
        result.putString("extra_upload_source", mUploadRequestSource);
        if (mListener != null) {
            mListener.onNext(result);
        }
    }

    private void chooseDocType() {
        // With no photo types configured, DocTypeModel("Photo", "") is used at once and no dialog
        // is shown; otherwise the dialog chooses, and this fragment implements its
        // OnDoctypeChosenListener.
        if (mPhotoTypes == null || mPhotoTypes.size() == 0) {
            onDoctypeChosen(new DocTypeModel("Photo", ""));
        } else {
            ChooseDoctypeDialogFragment.getInstance(
                    mPhotoTypes, R.string.dialog_title_choose_phototype
            ).show(getFragmentManager(), "choose_doc_type_dialog");
        }
    }

    @Override
    protected ArrayList<DocTypeModel> getProperDoctypes() {
        // Only claims and accidents have photo types here; any other kind returns null, and that
        // null is passed to PreviewActivity as its doctype list.
        switch (mUploadFor) {
            case "claims": {
                return (ArrayList<DocTypeModel>) mRecipientHelper.getClaims().getPhotoTypes();
            }
            case "accidents": {
                return (ArrayList<DocTypeModel>) mRecipientHelper.getAccidents().getPhotoTypes();
            }
        }
        return null;
    }

    @Override
    public void onDoctypeChosen(DocTypeModel docType) {
        mDocType = docType;
        // Builds the thumbnail off the UI thread on the shared pool, from the path of the current
        // mPhotoFileUri; the result arrives in CreateThumbTask.onPostExecute.
        new CreateThumbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPhotoFileUri.getPath());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Log.d(TAG, "onListItemClick");
        mSelectedPosition = position;
        Intent intent = PreviewActivity.getLaunchIntent(
                getActivity(),
                mPartsList.get(position),
                getProperDoctypes(),
                "Photo"
        );
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, so the base class sees every result, including cancelled ones and
        // other request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The fragment may have lost its activity by the time the result arrives; in that case
        // nothing is done.
        if (getBaseActivity() == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            chooseDocType();
        } else if (requestCode == REQUEST_IMAGE_FROM_GALLERY) {
            // REQUEST_IMAGE_FROM_GALLERY means an image was picked. It is copied into the app's
            // photo dir so the part has its own local file.
            Uri selectedImageUri = data.getData();
            ContentResolver resolver = getActivity().getContentResolver();
            File destFile = null;
            try {
                // The name is the current millis plus a suffix, for example "<photo
                // dir>/12345_original.jpg", so picks made in different milliseconds do not
                // collide.
                String destFileName = StorageUtil.getExternalPhotoDir(getContext()).getAbsolutePath()
                        + "/" + System.currentTimeMillis() + "_original.jpg";
                destFile = new File(destFileName);
                // Try-with-resources closes the input stream even when the copy throws.
                try (InputStream is = resolver.openInputStream(selectedImageUri)) {
                    StorageUtil.copy(is, destFile);
                }
                // A plain absolute path parsed as a Uri returns that same path from getPath(),
                // which is what the thumbnail task and onAddNewBatchPart read.
                mPhotoFileUri = Uri.parse(destFile.getAbsolutePath());
                chooseDocType();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written copy before the error is shown.
                if (destFile != null) {
                    destFile.delete();
                }
                showError(new JustThrowable(1700));
            }
        }
    }

    @Override
    public void onAddNewBatchPart(Bundle data) {
        if (data == null) {
            return;
        }
        Uri thumb = data.getParcelable("thumb_extra");
        // No part is added without a thumbnail; the user sees an error instead.
        if (thumb == null) {
            showError(new JustThrowable(1700));
            return;
        }
        BatchDocHelper batchedPhoto = new BatchDocHelper();
        // The doc type id goes into name and its display name into value.
        batchedPhoto.setName(mDocType.getId());
        batchedPhoto.setValue(mDocType.getName());
        batchedPhoto.setType("Photo");
        // Photos have no crop or bitonal step here, so all three paths point to the same file.
        String path = mPhotoFileUri.getPath();
        batchedPhoto.setOriginalPath(path);
        batchedPhoto.setCroppedPath(path);
        batchedPhoto.setBitonalPath(path);
        batchedPhoto.setThumbUri(thumb);
        mPartsList.add(batchedPhoto);
        mAdapter.notifyDataSetChanged();
    }

    protected void showProgressDialog() {
        super.showProgressDialog(R.string.dialog_progress_prepare);
    }

    private class CreateThumbTask extends CreateThumbAsyncTask {

        @Override
        protected void onPreExecute() {
            // The task's context is taken from the hosting activity on the UI thread before the
            // background work starts.
            mContext = getActivity();
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Uri thumb) {
            // Runs on the UI thread and passes the thumb under the same "thumb_extra" key that
            // onAddNewBatchPart reads.
            hideProgressDialog();
            Bundle data = new Bundle();
            data.putParcelable("thumb_extra", thumb);
            onAddNewBatchPart(data);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_uploads_list;
    }
}
