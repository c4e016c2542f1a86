/*
 * Provides the shared behavior for an upload screen that lists scanned document pages for one
 * recipient's batch. onCreate reads the upload type, recipient and batch, or restores them from
 * saved state, and picks the matching UploadHelper. onViewCreated seeds mPartsList from the
 * batch's Document docs and binds it to UploadsAdapter. Pages arrive from the gallery, from a
 * camera flow that subclasses supply, or through onAddNewBatchPart. Tapping a page opens
 * PreviewActivity, and the page it returns replaces the one at mSelectedPosition. getBatch merges
 * the pages back with the batch's docs of other types. setBatch and onAddNewBatchPart call
 * mAdapter, which exists only after onViewCreated.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.PreviewActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.VersionsUtils;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseDocsListFragment extends BaseListFragment implements UploadsFragment, View.OnClickListener {
    private static final String TAG = Log.getNormalizedTag(BaseDocsListFragment.class);
    /**
     * Request codes for startActivityForResult. Only REQUEST_PREVIEW is handled in this class's
     * onActivityResult.
     */
    protected static final int REQUEST_TAKE_PHOTO = 0x0f34;
    protected static final int REQUEST_IMAGE_FROM_GALLERY = 0x0f35;
    protected static final int REQUEST_PREVIEW = 0x0f36;
    protected static final int REQUEST_SIGNATURE = 0x0f37;
    /**
     * Values stored in mImageFrom so that forceRetake can reopen the same source. Because GALLERY
     * is 0, the default field value means gallery.
     */
    protected static final int CAMERA = 1;
    protected static final int GALLERY = 0;
    protected static final String OUT_STATE_PHOTO_FILE_URI = "photo_file_uri_out_state";
    protected static final String OUT_STATE_UPLOAD_PARTS = "upload_parts_out_state";
    protected static final String OUT_STATE_IMAGE_FROM = "image_from_out_state";
    private static final String OUT_STATE_SELECTED_POSITION = "selected_position_key";

    /**
     * Matched against BatchDocHelper.getType when filtering and merging batch docs.
     */
    protected static final String DOC_SIGNATURE_TYPE_TAG = "Signature";
    protected static final String DOC_DOCUMENT_TYPE_TAG = "Document";

    // Data to upload.
    protected BatchHelper mBatchHelper;
    /**
     * The pages shown in the list, and the same list object the adapter wraps. Every change must
     * be followed by notifyDataSetChanged.
     */
    protected List<BatchDocHelper> mPartsList;
    protected RecipientHelper mRecipientHelper;
    protected UploadHelper mUploadHelper;
    protected String mUploadFor;
    protected String mUploadRequestSource;
    protected String mTypeDocument;

    // Camera.
    protected int mImageFrom;
    protected Uri mPhotoFileUri;

    // Views.
    protected OnUserNavigationListener mListener;
    protected UploadsAdapter mAdapter;

    /**
     * The index of the page opened in preview. Its initial -1 makes onActivityResult ignore OK
     * results until a row has been tapped.
     */
    protected int mSelectedPosition = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface.
        try {
            mListener = (OnUserNavigationListener) activity;
        } catch (ClassCastException e) {
            // A host that is not an OnUserNavigationListener makes the cast fail, and attach then
            // throws an IllegalStateException.
            throw new IllegalStateException("Activity must implement OnNextListener interface.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The upload type and recipient are always read from the arguments, even after recreation.
        mUploadFor = args.getString("uploads_for_extra");
        mRecipientHelper = args.getParcelable("recipient_model_extra");
        // On first creation the parts start empty and are filled from the batch in onViewCreated.
        // After recreation the batch, parts, photo Uri, image source and selected position all
        // come from the saved state.
        if (savedInstanceState == null) {
            mPartsList = new ArrayList<>();
            mBatchHelper = args.getParcelable("upload_model_extra");
        } else {
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mPartsList = savedInstanceState.getParcelableArrayList(OUT_STATE_UPLOAD_PARTS);
            mPhotoFileUri = savedInstanceState.getParcelable(OUT_STATE_PHOTO_FILE_URI);
            mImageFrom = savedInstanceState.getInt(OUT_STATE_IMAGE_FROM);
            mSelectedPosition = savedInstanceState.getInt(OUT_STATE_SELECTED_POSITION);
        }

        // A switch on a null String throws a NullPointerException, and an unknown type throws an
        // UnsupportedOperationException, so mUploadFor must be one of these four values.
        switch (mUploadFor) {
            case "claims":
                mUploadHelper = mRecipientHelper.getClaims();
                break;
            case "accidents":
                mUploadHelper = mRecipientHelper.getAccidents();
                break;
            case "doc_scan":
                mUploadHelper = mRecipientHelper.getDocuments();
                break;
            case "photo_scan":
                // The photo-scan helper is the one whose upload name equals the batch's division
                // id. If none matches, mUploadHelper stays null, and the instructions check below
                // allows for that.
                for(UploadHelper up:mRecipientHelper.getPhotoScan()) {
                    if(up.getmUploadName().equals(mBatchHelper.getmPhotoScanDivisionId())) {
                        mUploadHelper = up;
                        break;
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException("Uploads for '" + mUploadFor + "' not supported");
        }

        // Retrieve instructional page
        if (mUploadHelper != null && !StringUtils.isEmpty(mUploadHelper.getScanningInstructions())) {
            // The instructional button is added only when the helper exists and has non-empty
            // scanning instructions.
            addInstructionalButton(mUploadHelper.getScanningInstructions());

            // Show instructional activity if this is the first screen
            if ((getActivity() instanceof BaseUploadsActivity) && ((BaseUploadsActivity) getActivity()).ismIsFirstScreen()) {
                ((BaseActivity) getActivity()).OpenInstructionalPageForResult(mUploadHelper.getScanningInstructions());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        ((Button) view.findViewById(R.id.btn_add_existing)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_camera_scan)).setOnClickListener(this);

        TextView emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        // The empty-list message resource is parsed as HTML, so the subclass string may contain
        // markup.
        Spanned text = Html.fromHtml(getString(getEmptyResId()));
        FontUtil.setLightTypeface(emptyTextView);
        emptyTextView.setText(text);

        // Set recipient name in header view
        TextView tvRecipientName = (TextView) view.findViewById(R.id.tv_recipient_name);
        String recipientText = RecipientHelper.buildRecipientFullName(mRecipientHelper);
        // The recipient name gets a leading space.
        tvRecipientName.setText(" " + recipientText);
        FontUtil.setMediumTypeface(tvRecipientName);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is seeded from the batch only on first creation. After recreation, mPartsList
        // already holds the saved pages.
        if (savedInstanceState == null) {
            restoreDocumentsListFromBatch();
        }
        mAdapter = new UploadsAdapter(getActivity(), mPartsList);
        setListAdapter(mAdapter);
    }

    /**
     * Populate the images list from an existing batch
     */
    protected void restoreDocumentsListFromBatch() {
        // This is a previous batch to restore from
        List<BatchDocHelper> docs = mBatchHelper.getBatchDocs();
        // A null doc list leaves the parts as they are. Only Document docs become pages, while
        // Photo and Signature docs stay in the batch for getBatch to merge back.
        if (docs != null) {
            mPartsList.clear();
            for (BatchDocHelper batchDoc : docs) {
                if (DOC_DOCUMENT_TYPE_TAG.equals(batchDoc.getType()))
                    mPartsList.add(batchDoc);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
        placeProperLabeledButton();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_existing:
                onAddExistingRequest();
                break;

            case R.id.btn_camera_scan:
                onCameraScanRequest();
                break;
        }
    }

    /**
     * Called when user request add an existing image.
     * <p>
     * Open a list of gallery or external app to select image. After image is
     * selected the {@link #onActivityResult(int, int, android.content.Intent)}
     * will be called with {@link #REQUEST_IMAGE_FROM_GALLERY} as
     * {@code requestCode} and the selected image in {@code data}.
     */
    protected void onAddExistingRequest() {
        // The source is recorded before launching so that forceRetake can repeat it. It is also
        // saved in the instance state.
        mImageFrom = GALLERY;
        requestAddExistingImage();
    }

    /**
     * Called when user request to take a picture using built-in camera.
     * <p>
     */
    protected void onCameraScanRequest() {
        mImageFrom = CAMERA;
        // Without the CAMERA permission the host activity is asked to request it, and no camera
        // scan starts on this tap.
        if (hasRequiredPermissions()) requestCameraScan();
        else requestRequiredPermissions();
    }

    /**
     * Request add existing image.
     * <p>
     * Open a list of gallery or external app to select image. After image is
     * selected the {@link #onActivityResult(int, int, android.content.Intent)}
     * will be called with {@link #REQUEST_IMAGE_FROM_GALLERY} as
     * {@code requestCode} and the selected image in {@code data}.
     */
    private void requestAddExistingImage() {
        Intent imageIntent;
        if (VersionsUtils.atLeastKitKat()) {
            imageIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
            imageIntent.setType("image/*");
        } else {
            imageIntent = new Intent(Intent.ACTION_PICK
                    , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(imageIntent, REQUEST_IMAGE_FROM_GALLERY);
    }


    public void forceRetake() {
        // Relaunches whichever source was used last. The camera path here does not check the
        // permission, and any value other than GALLERY or CAMERA does nothing.
        switch (mImageFrom) {
            case GALLERY:
                requestAddExistingImage();
                break;
            case CAMERA:
                requestCameraScan();
                break;
        }
    }

    /**
     * Allow child to request its camera scanning in child way.
     */
    protected abstract void requestCameraScan();

    protected void requestRequiredPermissions() {
        // With no activity the request is skipped. Otherwise the host must be a
        // BaseUploadsActivity, or the cast throws a ClassCastException.
        if(getActivity() == null)
            return;

        ((BaseUploadsActivity) getActivity()).requestRequiredPermissions();
    }

    private boolean hasRequiredPermissions() {
        // A detached fragment reports no permission, which routes onCameraScanRequest to
        // requestRequiredPermissions.
        if (getContext() == null)
            return false;

        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Child should place its label button control visibility in this method.
     */
    protected abstract void placeProperLabeledButton();

    /**
     * Provide correct layout resource.
     *
     * @return The layout resource id.
     */
    protected abstract int getLayoutResId();

    /**
     * Provide correct empty text.
     *
     * @return String resource id.
     */
    protected abstract int getEmptyResId();

    /**
     * Doctypes passed to the preview activity.
     *
     * @return The doctypes to choose from.
     */
    protected abstract ArrayList<DocTypeModel> getProperDoctypes();

    /**
     * An inner class rather than a static one, because the remove dialog changes the fragment's
     * mPartsList and mBatchHelper.
     */
    public class UploadsAdapter extends ArrayAdapter<BatchDocHelper> {
        private final LayoutInflater mInflater;
        @Inject
        TFImageLoader imageLoader;
        UploadsAdapter(Context context, List<BatchDocHelper> objects) {
            super(context, android.R.layout.simple_list_item_2, objects);
            // Injection has to happen here, before getView uses imageLoader.
            AppComponentProvider.getAppComponent().inject(this);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BatchDocHelper item = getItem(position);

            // Recycled rows keep their ViewHolder in the view tag, which createView sets.
            if (convertView == null) {
                convertView = createView(parent);
            }

            final UploadsAdapter.ViewHolder holder = (UploadsAdapter.ViewHolder) convertView.getTag();
            // Add the page number to the list. (pad numbers less than 10 so they align).
            final int number = position + 1;
            // Numbers are padded to two digits. Position 4 shows "05.", and position 9 shows
            // "10.".
            if (number < 10) {
                holder.numberTextView.setText("0" + number + ".");
            } else {
                holder.numberTextView.setText(number + ".");
            }

            // A recycled ImageView may still belong to the previous row's load, so that load is
            // cancelled before this item's thumbnail is requested.
            imageLoader.cancelLoad(holder.thumbImageView);
            Uri uri = item.getThumbUri();
            imageLoader.loadImage(uri,holder.thumbImageView);

            // Both texts are cleared only when name and value are both null. Otherwise each text
            // is set as it is, even if one of them is null.
            if (item.getName() == null && item.getValue() == null) {
                holder.titleTextView.setText(null);
                holder.descTextView.setText(null);
            } else {
                holder.titleTextView.setText(item.getName());
                holder.descTextView.setText(item.getValue());
            }

            holder.removeButton.setTag(item);
            holder.removeButton.setOnClickListener(view -> {
                if (view.getId() == R.id.ib_upload_remove) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle(R.string.dialog_title_confirm);
                    dialog.setMessage(R.string.dialog_message_delete_scanned_page);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(R.string.label_yes, (d, which) -> {
                        // The position was captured when the row was bound, so the bounds check
                        // skips the removal if the list has since become too short. The page
                        // leaves both mPartsList and the batch docs, and removing the last page
                        // resets the first-document flag.
                        if (mPartsList.size() - 1 >= position) {
                            mPartsList.remove(position);
                            mBatchHelper.getBatchDocs().remove(item);
                            if (mPartsList.size() == 0) {
                                ExternalIntegrationHelper.setFirstDocDone(false);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    dialog.setNegativeButton(R.string.label_cancel, (d, v)-> d.dismiss());
                    dialog.create().show();
                }
            });

            return convertView;
        }

        private View createView(ViewGroup parent) {
            View view = mInflater.inflate(R.layout.list_item_upload, parent, false);
            ViewHolder holder = new ViewHolder(view);
            // A focusable ImageButton inside a list row would take the row's focus, so clearing
            // focusability lets row taps still reach onListItemClick.
            holder.removeButton.setFocusable(false);
            holder.removeButton.setFocusableInTouchMode(false);
            view.setTag(holder);
            return view;
        }

        private class ViewHolder {
            final TextView numberTextView;
            final TextView titleTextView;
            final TextView descTextView;
            final ImageView thumbImageView;
            final ImageButton removeButton;

            public ViewHolder(View convertView) {
                numberTextView = (TextView) convertView.findViewById(R.id.tv_upload_number);
                titleTextView = (TextView) convertView.findViewById(R.id.tv_upload_doctype_id);
                descTextView = (TextView) convertView.findViewById(R.id.tv_upload_doctype_name);
                thumbImageView = (ImageView) convertView.findViewById(R.id.iv_upload_thumb);
                removeButton = (ImageButton) convertView.findViewById(R.id.ib_upload_remove);
            }
        }
    }

    /**
     * Sets the batch model for this fragment.
     *
     * @param batch - Batch to set.
     */
    @Override
    public void setBatch(BatchHelper batch) {
        if (batch == null) {
            return;
        }
        // mBatchHelper must already be set, because the recipient ids are compared before it is
        // replaced. A batch for a different recipient is invalidated after cloning. mPartsList is
        // not rebuilt, only the adapter is refreshed.
        boolean isSameBatch = batch.getRecipientId().equals(mBatchHelper.getRecipientId());
        mBatchHelper = batch.clone();

        if (!isSameBatch) {
            mBatchHelper.invalidate();
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the current batch model.
     *
     * @return The batch.
     */
    @Override
    public BatchHelper getBatch(String uploadType) {
        // lastPartType ends up as the type of the last part. An empty mPartsList leaves it as "", so
        // no other-type docs are merged. Example: Document parts plus a batch holding Photo and
        // Signature docs gives the cloned Document parts, then the Photo and Signature docs. Batch
        // docs of the same type as the parts are replaced by the parts.
        List<BatchDocHelper> newList = new ArrayList<>();
        String lastPartType = "";
        for (BatchDocHelper part : mPartsList) {
            newList.add(part.clone());
            lastPartType = part.getType();
        }

        // Keep the batch docs of the other types next to this fragment's parts.
        switch (lastPartType) {
            case "Photo":
                // These branches add the batch's own objects, while the parts above are added as
                // clones.
                for (BatchDocHelper part : mBatchHelper.getBatchDocs()) {
                    if (part.getType().equals(DOC_DOCUMENT_TYPE_TAG) || part.getType().equals(DOC_SIGNATURE_TYPE_TAG))
                        newList.add(part);
                }
                break;
            case DOC_DOCUMENT_TYPE_TAG:
                for (BatchDocHelper part : mBatchHelper.getBatchDocs()) {
                    if (part.getType().equals("Photo") || part.getType().equals(DOC_SIGNATURE_TYPE_TAG))
                        newList.add(part);
                }break;
            case DOC_SIGNATURE_TYPE_TAG:
                for (BatchDocHelper part : mBatchHelper.getBatchDocs()) {
                    if (part.getType().equals(DOC_DOCUMENT_TYPE_TAG) || part.getType().equals("Photo"))
                        newList.add(part);
                }
                break;
            default:
                break;
        }


        // Update batch list if list isn't empty.
        if (newList.size() > 0) {
            // With no parts and no merged docs the batch docs are left untouched, so emptying the
            // page list here does not clear them.
            mBatchHelper.setDocuments(newList);
        }

        return mBatchHelper;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        // The batch is saved under the same key as the argument, and onCreate reads it from the
        // state bundle on recreation.
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putParcelable(OUT_STATE_PHOTO_FILE_URI, mPhotoFileUri);
        // The cast holds because mPartsList is created as an ArrayList, and getParcelableArrayList
        // also returns one.
        outState.putParcelableArrayList(OUT_STATE_UPLOAD_PARTS, (ArrayList<? extends Parcelable>) mPartsList);
        outState.putInt(OUT_STATE_IMAGE_FROM, mImageFrom);
        outState.putInt(OUT_STATE_SELECTED_POSITION, mSelectedPosition);
    }

    @Override
    public boolean hasData() {
        // True as soon as one page has been added or restored.
        return mPartsList.size() > 0;
    }

    /**
     * Handles proper extras of take picture and document scan uploads.
     * {@code null} extras should be considered.
     */
    public void onAddNewBatchPart(Bundle args) {
        if (args == null) {
            return;
        }

        Uri thumbUri = args.getParcelable("thumb_extra");
        // A result without a thumbnail shows a JustThrowable error and adds no page.
        if (thumbUri == null) {
            showError(new JustThrowable(1700));
            return;
        }
        String photoPath = args.getString("photo_image_extra");
        String croppedPath = args.getString("cropped_image_extra");
        String bitonalPath = args.getString("bitonal_image_extra");
        // The chosen doctype is required, since a missing one fails at getId below.
        DocTypeModel doctype = args.getParcelable("chosen_doctype_extra");

        // Add part to upload model.
        BatchDocHelper part = new BatchDocHelper();
        // The doctype id becomes the part name and the doctype name becomes its value. The adapter
        // shows these as title and description.
        part.setName(doctype.getId());
        part.setValue(doctype.getName());
        part.setType(DOC_DOCUMENT_TYPE_TAG);
        part.setOriginalPath(photoPath);
        part.setCroppedPath(croppedPath);
        part.setBitonalPath(bitonalPath);
        part.setThumbUri(thumbUri);
        // Add to parts list.
        mPartsList.add(part);


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Log.d(TAG, "onListItemClick");
        mSelectedPosition = position;
        // The preview receives the tapped part, the subclass's doctypes and the Document tag. Its
        // result is matched back through mSelectedPosition.
        Intent i = PreviewActivity.getLaunchIntent(getActivity(),
                mPartsList.get(mSelectedPosition), getProperDoctypes(), DOC_DOCUMENT_TYPE_TAG);
        startActivityForResult(i, REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PREVIEW:
                // The returned extra replaces the page at the remembered position. A result code
                // of RESULT_FIRST_USER carries an error code, where -1 means none was given.
                if (resultCode == Activity.RESULT_OK && mSelectedPosition > -1) {
                    // Update batch part model.
                    mPartsList.set(mSelectedPosition,
                            (BatchDocHelper) data.getParcelableExtra("chosen_doctype_extra"));
                    mAdapter.notifyDataSetChanged();
                } else if (resultCode == Activity.RESULT_FIRST_USER) {
                    // The error code is shown only when it is zero or more, and -1 is the default
                    // for a missing extra.
                    int error = data.getIntExtra("error", -1);
                    if (error > -1) {
                        showError(error);
                    }
                }
                break;
        }
    }
}
