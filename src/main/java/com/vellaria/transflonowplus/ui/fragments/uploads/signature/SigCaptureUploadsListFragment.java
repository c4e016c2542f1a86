/*
 * Lists the signature parts of a batch, reusing the uploads list layout with the camera button
 * relabeled for signatures and the add-existing button hidden. A capture goes to SignatureActivity
 * with a pre-created output file. On RESULT_OK, CreateThumbTask builds a thumbnail on a background
 * thread from that file's path, and its onPostExecute passes the thumbnail Uri to
 * onAddNewBatchPart. That method appends a part whose original, cropped and bitonal paths all name
 * the same file. mPhotoFileUri and mDocType are the state these steps share, and Next bundles the
 * batch and arguments for the listener.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.SignatureActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SigCaptureUploadsListFragment extends BaseDocsListFragment implements
        View.OnClickListener {

    /* private members */
    private static final String TAG = Log
            .getNormalizedTag(SigCaptureUploadsListFragment.class);
    /**
     * Set at each REQUEST_SIGNATURE result and read later in onAddNewBatchPart; it is null until
     * the first signature result arrives.
     */
    private DocTypeModel mDocType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadRequestSource = getArguments().getString(
                "extra_upload_source");
        // Marks this list as holding "Signature" parts, the same type string used when restoring
        // and adding parts.
        mTypeDocument = "Signature";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The same view id is looked up twice, once as a TextView for the label and once as a
        // Button for the icon; Button extends TextView, so both casts hold.
        TextView title = (TextView) view.findViewById(R.id.btn_camera_scan);
        title.setText(R.string.label_signature_from);
        Drawable drawable = getResources().getDrawable(
                R.drawable.ic_signature_finger);
        Button btnCamera = (Button) view.findViewById(R.id.btn_camera_scan);
        // The signature icon goes in the top slot, above the label, at its intrinsic size.
        btnCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                null);
        // Hiding this button leaves signature capture as the only way to add a part.
        view.findViewById(R.id.btn_add_existing).setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK returns before mDocType is replaced or a thumbnail is
        // started.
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

        // Only the signature request is handled here; the image is read from the mPhotoFileUri set
        // in requestCameraScan.
        if (requestCode == REQUEST_SIGNATURE) {
            mDocType = new DocTypeModel("Signature", "");
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it on AsyncTask's
            // default serial executor.
            new CreateThumbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mPhotoFileUri.getPath());
        }
    }

    @Override
    protected void placeProperLabeledButton() {
        addLabeledButton(R.string.action_next);
    }

    @Override
    protected int getEmptyResId() {
        return R.string.label_add_signature;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_uploads_list;
    }

    @Override
    protected void requestCameraScan() {
        // The file is created before the intent so EXTRA_OUTPUT carries it. mPhotoFileUri must
        // survive until the REQUEST_SIGNATURE result, which reads its path.
        mPhotoFileUri = StorageUtil.createPhotoFile(getBaseActivity());
        // The launch intent carries the recipient, the current batch and the upload source, so the
        // signature screen sees the same context as this list.
        final Intent intent = SignatureActivity.GetIntentToLaunchSignatureView(getActivity(), mRecipientHelper, mBatchHelper, mUploadRequestSource);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileUri);
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    @Override
    protected void restoreDocumentsListFromBatch() {
        // Keeps only parts typed "Signature"; if the batch has no doc list, mPartsList keeps
        // whatever it already held.
        List<BatchDocHelper> docsList = mBatchHelper.getBatchDocs();
        if (docsList != null) {
            // Clearing first means a repeated restore refills the list instead of duplicating its
            // parts.
            mPartsList.clear();
            for (BatchDocHelper part : docsList) {
                if ("Signature".equals(part.getType())) {
                    mPartsList.add(part);
                }
            }
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        // The error needs all three conditions together: no scanning options, an empty list and
        // "doc_scan". For example, with scanning options set, an empty list still proceeds.
        if(mUploadHelper.getmScanningOptions() == null && mPartsList.size() == 0 && "doc_scan".equals(mUploadFor)) {
            showError(R.string.error_empty_sig_scan_list);
        } else {
            prepareBatch();
        }
    }

    private void prepareBatch() {
        // The new batch goes into a local variable, so mBatchHelper keeps its earlier value.
        final BatchHelper model = getBatch("Signature");
        Bundle result = new Bundle();
        // The upload helper is stored under "helper_photo_scan", the key
        // PhotoScanUploadFieldsFragment reads its UploadHelper from.
        result.putParcelable("helper_photo_scan", mUploadHelper);
        result.putParcelable("upload_model_extra", model);
        result.putParcelable("recipient_model_extra", mRecipientHelper);
        result.putString("extra_upload_source", mUploadRequestSource);

        Bundle arguments = getArguments();
        String loadId = arguments.getString("load_id");
        // Optional arguments are forwarded only when non-empty, so absent or "" values leave their
        // keys out of the bundle.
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
                // The first helper whose upload name equals the batch's division id is chosen;
                // with no match, the result is null.
                for (UploadHelper photosUploadsHelper : mRecipientHelper.getPhotoScan()) {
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

    /**
     * This no-argument overload shows the prepare message and is called from CreateThumbTask
     * before the thumbnail work starts.
     */
    private void showProgressDialog() {
        super.showProgressDialog(R.string.dialog_progress_prepare);
    }

    @Override
    public void onAddNewBatchPart(Bundle data) {
        // A null bundle adds nothing and shows no error.
        if (data == null) {
            return;
        }

        Uri thumbUri = (Uri) data.getParcelable("thumb_extra");
        // Without a thumbnail, an error is shown and the list is left unchanged.
        if (thumbUri == null) {
            showError(new JustThrowable(1700));
            return;
        }

        BatchDocHelper newPart = new BatchDocHelper();
        // Name and value take the two values given to DocTypeModel at the REQUEST_SIGNATURE result.
        newPart.setName(mDocType.getId());
        newPart.setValue(mDocType.getName());
        newPart.setType("Signature");

        // The signature image is used as-is, so one file serves as the original, cropped and
        // bitonal versions.
        final String path = mPhotoFileUri.getPath();
        newPart.setOriginalPath(path);
        newPart.setCroppedPath(path);
        newPart.setBitonalPath(path);
        newPart.setThumbUri(thumbUri);
        mPartsList.add(newPart);
        // The adapter is told about the change so the new row appears.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so its callbacks can use the fragment's dialog methods, mDocType and
     * onAddNewBatchPart directly.
     */
    private class CreateThumbTask extends CreateThumbAsyncTask {

        @Override
        protected void onPreExecute() {
            // mContext is taken from the hosting activity on the UI thread before the background
            // work begins.
            mContext = getActivity();
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Uri result) {
            // The dialog is hidden before the part is added, including when the result is null and
            // onAddNewBatchPart shows an error instead.
            hideProgressDialog();

            Bundle data = new Bundle();
            data.putParcelable("thumb_extra", result);
            data.putParcelable("chosen_doctype_extra", mDocType);
            onAddNewBatchPart(data);
        }
    }
}
