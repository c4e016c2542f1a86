/*
 * Reviews a cropped document photo before upload: it shows the cropped image, scores its
 * sharpness, and uses GeniusScanLibrary to turn it into a black-and-white file whose darkness the
 * user can step up or down. The cropped file is always the source and the bitonal file the output,
 * and mBitmap holds whichever of the two is being previewed. onCreateView loads the preview and
 * measures sharpness first, and that score decides whether to optimize at once or ask the user to
 * retake or review. Accepting resolves a document type, and onDoctypeChosen then builds a grey
 * thumbnail and returns every path and the chosen type to the uploads list activity for the
 * current flow.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.photo.BitonalCorrectionActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.ui.widgets.photo.ImageViewTouch;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.images.CreateThumbAsyncTask;
import com.vellaria.transflonowplus.util.images.ImageLoader;
import com.thegrizzlylabs.geniusscan.sdk.GeniusScanLibrary;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BitonalCorrectionFragment extends BaseFragment {

    /**
     * Read from the arguments on every creation, never from saved state; doc_scan, accidents and
     * claims take their UploadHelper from it, and it is passed on to the list activity.
     */
    private RecipientHelper mRecipientHelper;
    /**
     * Set only by onDoctypeChosen and sent on as the chosen type once the thumbnail exists.
     */
    private DocTypeModel mDoctype;
    /**
     * Path of the original photo, kept under the "uri" key; here it is only saved, restored and
     * passed on.
     */
    private String mPhotoPath;
    /**
     * Cropped image: the preview before optimization, the input to sharpness detection and to
     * every enhanceImage call, and rotated in place together with the bitonal file.
     */
    private String mCroppedPath;
    /**
     * Black-and-white output of enhanceImage; it is overwritten at each darkness change and is the
     * file the thumbnail is made from.
     */
    private String mBitonalPath;
    /**
     * Bitmap currently shown in mPhotoView, replaced by each load and each rotation; on
     * OutOfMemoryError the old one is recycled before a smaller retry.
     */
    private Bitmap mBitmap;

    /**
     * These four corner points and mAngleBefore are read from the arguments or saved state and
     * written back in onSaveInstanceState, so they survive recreation; no other code here reads
     * them.
     */
    private int mTopLeftX;
    private int mTopLefty;
    private int mTopRightx;
    private int mTopRighty;
    private int mBottomLeftx;
    private int mBottomLefty;
    private int mBottomRightx;
    private int mBottomRighty;

    private ImageViewTouch mPhotoView;
    private Button mLighterButton;
    private Button mDarkerButton;

    private int mAngleBefore;

    /**
     * Level of the last enhancement that succeeded; lighter and darker steps are computed from it
     * and compared with BehaviorHelper's min and max.
     */
    private int mCurrentDarknessValue;

    /**
     * Score from detectImageSharpness; stays 0 on a fresh instance if detection throws.
     */
    private int mSharpness;

    /**
     * Created in onCreate on the main thread, so runnables posted from worker threads do their UI
     * work on that thread.
     */
    private Handler mHandler;

    /**
     * Used as the upload source only for the photo_scan flow.
     */
    private UploadHelper mUploadHelper;
    /**
     * Selects the flow: doc_scan, accidents, claims or photo_scan. A null value makes each switch
     * on it throw NullPointerException.
     */
    protected String mUploadFor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recipient, upload helper and flow come from the arguments every time; paths, corners,
        // angle and darkness come from the arguments only on first creation and from saved state
        // afterwards, so a level the user changed is kept.
        final Bundle args = getArguments();

        mUploadFor = args.getString("uploads_for_extra");

        mRecipientHelper = args.getParcelable("recipient_model_extra");
        mUploadHelper = args.getParcelable("upload_helper_extra");

        if (savedInstanceState == null) {
            mTopLeftX = args.getInt("topLeftx", 0);
            mTopLefty = args.getInt("topLefty", 0);
            mTopRightx = args.getInt("topRightx", 0);
            mTopRighty = args.getInt("topRighty", 0);

            mBottomLeftx = args.getInt("bottomLeftx", 0);
            mBottomLefty = args.getInt("bottomLefty", 0);
            mBottomRightx = args.getInt("bottomRightx", 0);
            mBottomRighty = args.getInt("bottomRighty", 0);

            mAngleBefore = args.getInt("anglebefore", 0);

            mPhotoPath = args.getString("uri");
            mBitonalPath = args.getString("bitonal");
            mCroppedPath = args.getString("croppedPath");

            // A fresh screen starts at the configured default level, the same one
            // OptimizeImageAsyncTask applies.
            mCurrentDarknessValue = BehaviorHelper.getDefaultDarkerValue();
        } else {
            mTopLeftX = savedInstanceState.getInt("topLeftx", 0);
            mTopLefty = savedInstanceState.getInt("topLefty", 0);
            mTopRightx = savedInstanceState.getInt("topRightx", 0);
            mTopRighty = savedInstanceState.getInt("topRighty", 0);

            mBottomLeftx = savedInstanceState.getInt("bottomLeftx", 0);
            mBottomLefty = savedInstanceState.getInt("bottomLefty", 0);
            mBottomRightx = savedInstanceState.getInt("bottomRightx", 0);
            mBottomRighty = savedInstanceState.getInt("bottomRighty", 0);

            mAngleBefore = savedInstanceState.getInt("anglebefore", 0);

            mPhotoPath = savedInstanceState.getString("uri");
            mBitonalPath = savedInstanceState.getString("bitonal");
            mCroppedPath = savedInstanceState.getString("croppedPath");

            // Restores the level of the last successful enhancement; the 0 default applies only if
            // the key is absent, and onSaveInstanceState always writes it.
            mCurrentDarknessValue = savedInstanceState.getInt("darkness");
        }
        mHandler = new Handler();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in onCreate's restore branch; a renamed key silently restores
        // 0 or null.
        outState.putInt("topLeftx", mTopLeftX);
        outState.putInt("topLefty", mTopLefty);
        outState.putInt("topRightx", mTopRightx);
        outState.putInt("topRighty", mTopRighty);

        outState.putInt("bottomLeftx", mBottomLeftx);
        outState.putInt("bottomLefty", mBottomLefty);
        outState.putInt("bottomRightx", mBottomRightx);
        outState.putInt("bottomRighty", mBottomRighty);

        outState.putInt("anglebefore", mAngleBefore);
        outState.putInt("darkness", mCurrentDarknessValue);

        outState.putString("uri", mPhotoPath);
        outState.putString("bitonal", mBitonalPath);
        outState.putString("croppedPath", mCroppedPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_bitonal_correction, container,
                false);

        // mPhotoView has to be assigned before the preview load below, which draws into it.
        mPhotoView = (ImageViewTouch) rootView.findViewById(R.id.iv_photo_touch);
        // Shows the cropped image first; the bitonal one replaces it only after an enhancement
        // succeeds.
        displayCroppedImageOnZoomView();
        // Must run before the threshold check further down, which reads mSharpness; it runs on the
        // calling thread.
        getImageSharpness();
        final Button discardButton = (Button) rootView.findViewById(R.id.btn_discard);
        // Discard asks for confirmation in a non-cancelable dialog, then opens the list activity
        // for the flow; CLEAR_TOP with SINGLE_TOP brings an existing instance forward and clears
        // the activities above it.
        discardButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.title_discard_scanned_image);
                        builder.setMessage(R.string.label_discard_scanned_image);
                        builder.setCancelable(false);

                        builder.setPositiveButton(R.string.label_btn_discard,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent;

                                        switch (mUploadFor) {
                                            case "doc_scan":
                                                intent = new Intent(getActivity(),
                                                        DocScanUploadsListActivity.class);
                                                intent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                return;
                                            case "accidents":
                                                intent = new Intent(getActivity(),
                                                        AccidentDocScanUploadsListActivity.class);
                                                intent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                return;
                                            case "claims":
                                                intent = new Intent(getActivity(),
                                                        ClaimDocScanUploadsListActivity.class);
                                                intent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                return;
                                            case "photo_scan":
                                                intent = new Intent(getActivity(),
                                                        PhotoScanDocScanUploadsListActivity.class);
                                                intent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                return;
                                            // An unknown flow falls back to the document-scan
                                            // list.
                                            default:
                                                intent = new Intent(getActivity(),
                                                        DocScanUploadsListActivity.class);
                                                intent.setFlags(
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                        }
                                    }
                                }
                        );
                        builder.setNegativeButton(
                                R.string.label_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        builder.create().show();
                    }
                });
        final Button rotateButton = (Button) rootView.findViewById(R.id.btn_correction_rotate_right);
        rotateButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgressDialog(R.string.dialog_progress_rotating);

                        // The bitonal and cropped files are rotated in place on two separate
                        // threads; the progress dialog is hidden when the bitonal rotation ends,
                        // whether it succeeds or throws, and nothing waits for the cropped one.
                        new Thread(() -> {
                            try {
                                GeniusScanLibrary.rotateImage(mBitonalPath, mBitonalPath, -90);
                                hideProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgressDialog();
                            }
                        }).start();

                        new Thread(() -> {
                            try {
                                GeniusScanLibrary.rotateImage(mCroppedPath,
                                        mCroppedPath, -90);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();

                        // Meanwhile the bitmap on screen is rotated 90 degrees with a Matrix on
                        // the UI thread, with filtering on, and shown again without reloading
                        // either file.
                        final Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                        mPhotoView.clear();
                        mPhotoView.setImageBitmapReset(mBitmap, 0, true);
                    }
                }
        );

        mLighterButton = (Button) rootView.findViewById(R.id.btn_correction_lighter);
        mLighterButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog(R.string.dialog_progress_lightening);

                        // Enhancement runs off the UI thread; preview and button states are
                        // updated later through mHandler, so the progress dialog may close before
                        // the new preview appears.
                        new Thread(() -> {
                            lightenImage();
                            hideProgressDialog();
                        }).start();
                    }
                }
        );

        mDarkerButton = (Button) rootView.findViewById(R.id.btn_correction_darker);
        mDarkerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog(R.string.dialog_progress_darkening);

                        // Same flow as the lighter button, with the level stepping up.
                        new Thread(() -> {
                            darkenImage();
                            hideProgressDialog();
                        }).start();
                    }
                }
        );

        final String badImageMessage = getString(R.string.dialog_message_bad_image);
        final String questionableImageMessage = getString(
                R.string.dialog_message_questionable_image);

        // Three bands: at or below the bad threshold the user can only retake; at or above the
        // good threshold the image is optimized at once; in between the user can retake or review,
        // and reviewing starts the same optimization.
        if (mSharpness <= BehaviorHelper.getBadFocusThreshold()) {
            showImageFocusMessage(badImageMessage, getString(R.string.dialog_title_bad_image),
                    false);
        } else if (mSharpness >= BehaviorHelper.getGoodFocusThreshold()) {
            new OptimizeImageAsyncTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showImageFocusMessage(questionableImageMessage,
                    getString(R.string.dialog_title_questionable_image), true);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the base class's action handling and adds a button labelled with the accept
        // string.
        initActionListener();
        addLabeledButton(R.string.action_accept);
    }

    @Override
    public void onLabeledButtonClicked() {
        // Picks the UploadHelper for the flow; photo_scan uses the helper from the arguments, the
        // others read it from mRecipientHelper, and an unknown flow leaves it null.
        UploadHelper uploads = null;

        switch (mUploadFor) {
            
            case "photo_scan":
                if (mUploadHelper != null) {
                    uploads = mUploadHelper;
                }
                break;

            case "doc_scan":
                uploads = mRecipientHelper.getDocuments();
                break;

            case "accidents":
                uploads = mRecipientHelper.getAccidents();
                break;

            case "claims":
                uploads = mRecipientHelper.getClaims();
                break;
        }

        // With no helper or no doc types, a type is built directly and handed to the host activity
        // without any dialog.
        if (uploads != null && uploads.getDocTypes() != null && uploads.getDocTypes().size() != 0) {
            final List<DocTypeModel> docTypeModels = uploads.getDocTypes();
            // Auto-assignment applies only while the integration has assignments and the first
            // document is not done, and only the first assignment's id is used.
            if (ExternalIntegrationHelper.getSchemeAutoDocAssignments().size() > 0
                    && !ExternalIntegrationHelper.hasDoneFirstDoc()) {
                final String idToAuto = ExternalIntegrationHelper.getSchemeAutoDocAssignments().get(0).getId();

                String docNameToAuto = "";

                // There is no break, so with duplicate ids the last matching name wins. Example:
                // assignment id "7" and types ("3","Invoice") and ("7","Bill") give docNameToAuto
                // "Bill" and a DocTypeModel("7","Bill").
                for (DocTypeModel docTypeModel: docTypeModels) {
                    if (docTypeModel.getId().equals(idToAuto)){
                        docNameToAuto = docTypeModel.getName();
                    }
                }

                // An empty name, meaning no match or a type whose name is "", falls back to the
                // selection dialog. The host must be a BitonalCorrectionActivity or the cast below
                // throws ClassCastException.
                if (!docNameToAuto.isEmpty()) {
                    final DocTypeModel newDocType = new DocTypeModel(idToAuto, docNameToAuto);
                    ExternalIntegrationHelper.setFirstDocDone(true);
                    final BitonalCorrectionActivity bitonalCorrectionActivity = (BitonalCorrectionActivity) getActivity();
                    bitonalCorrectionActivity.onDoctypeChosen(newDocType);

                } else {
                    showDocTypeSelectDialog(docTypeModels);
                }

            } else {
                showDocTypeSelectDialog(docTypeModels);
            }

        } else {
            // Fallback type with "Document" in the first constructor slot, which the auto branch
            // fills with the id, and an empty second value.
            DocTypeModel doc = new DocTypeModel("Document","");
            final BitonalCorrectionActivity bitonalCorrectionActivity = (BitonalCorrectionActivity) getActivity();
            bitonalCorrectionActivity.onDoctypeChosen(doc);
        }
    }

    private void showDocTypeSelectDialog(List<DocTypeModel> docTypeHelpers) {
        // Never false when called from onLabeledButtonClicked, which already requires a non-empty
        // list; an empty list shows nothing.
        if (docTypeHelpers.size() > 0) {

            final ChooseDoctypeDialogFragment dialog = ChooseDoctypeDialogFragment.getInstance(
                    docTypeHelpers);
            dialog.show(getFragmentManager(), "chooseDoctypeDialog");
        }
    }

    /**
     * The focus warning is not cancelable, so the user has to retake or, when isNeutralAllowed is
     * true, review.
     */
    private void showImageFocusMessage(String message, String title,
                                       boolean isNeutralAllowed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.label_retake_image,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;

                        // Same routing as discard, with the action_force_camera action also set on
                        // the intent for the receiving activity.
                        switch(mUploadFor) {
                            case "doc_scan":
                                intent = new Intent(getActivity(),
                                        DocScanUploadsListActivity.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("action_force_camera");
                                startActivity(intent);
                                return;
                            case "accidents":
                                intent = new Intent(getActivity(),
                                        AccidentDocScanUploadsListActivity.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("action_force_camera");
                                startActivity(intent);
                                return;
                            case "claims":
                                intent = new Intent(getActivity(),
                                        ClaimDocScanUploadsListActivity.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("action_force_camera");
                                startActivity(intent);
                                return;
                            case "photo_scan":
                                intent = new Intent(getActivity(),
                                        PhotoScanDocScanUploadsListActivity.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("action_force_camera");
                                startActivity(intent);
                                return;
                            default:
                                intent = new Intent(getActivity(),
                                        DocScanUploadsListActivity.class);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("action_force_camera");
                                startActivity(intent);
                        }
                    }
                }
        );

        // The flag adds a negative review button that runs the default-level optimization.
        if (isNeutralAllowed) {
            builder.setNegativeButton(
                    R.string.label_review_image,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new OptimizeImageAsyncTask().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
            );
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads the bitonal file capped at 2048 by 2048, then zooms to the upper left with 2.0 and
     * 650. On OutOfMemoryError mBitmap still holds the previous bitmap because the assignment
     * never completed, so that one is recycled before the smaller retry.
     */
    private void displayOptimizedImageOnZoomView() {
        try {
            mBitmap = ImageLoader.loadFromUri(getActivity(),
                    Uri.fromFile(new File(mBitonalPath)).toString(), 2048, 2048);
            mPhotoView.setImageBitmapReset(mBitmap, 0, true);
            mPhotoView.zoomToUpperLeft(2.0f, 650.0f);
        } catch (OutOfMemoryError e) {

            if (mBitmap != null) {
                mBitmap.recycle();
            }
            displayOptimizedImageOnZoomView(1024, 1024);

        } catch (Exception e) {
            showError(e);
        }

    }

    /**
     * Halves the cap after each OutOfMemoryError while both sides stay above 100: 1024, 512, 256
     * and 128 are tried, then 64 fails the check and the out-of-memory error is shown. Any other
     * exception ends the retries and is shown at once.
     */
    private void displayOptimizedImageOnZoomView(int MaxW, int MaxH) {
        Log.w("REDUCING PREVIEW IMAGE RESOLUTION", "New Size: " + MaxW + "/" + MaxH);
        if (MaxW > 100 && MaxH > 100) {
            try {
                mBitmap = ImageLoader.loadFromUri(getActivity(),
                        Uri.fromFile(new File(mBitonalPath)).toString(), MaxW, MaxH);
                mPhotoView.setImageBitmapReset(mBitmap, 0, true);
                // Retries pass 350 instead of 650 to the zoom.
                mPhotoView.zoomToUpperLeft(2.0f, 350.0f);
            } catch (OutOfMemoryError e) {

                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                displayOptimizedImageOnZoomView(MaxW / 2, MaxH / 2);

            } catch (Exception e) {
                showError(e);
            }
        } else {
            showError(R.string.error_cannot_load_image_no_memory);
        }

    }



    /**
     * Same retry scheme as the bitonal preview, reading the cropped file and leaving the zoom as
     * it is.
     */
    private void displayCroppedImageOnZoomView() {
        try {
            mBitmap = ImageLoader.loadFromUri(getActivity(),
                    Uri.fromFile(new File(mCroppedPath)).toString(), 2048, 2048);
            mPhotoView.setImageBitmapReset(mBitmap, 0, true);
        } catch (OutOfMemoryError e) {

            if (mBitmap != null) {
                mBitmap.recycle();
            }
            displayCroppedImageOnZoomView(1024, 1024);

        } catch (Exception e) {
            showError(e);
        }

    }

    /**
     * Halving retry for the cropped file: 1024 down to 128, then the out-of-memory error.
     */
    private void displayCroppedImageOnZoomView(int MaxW, int MaxH) {
        Log.w("REDUCING PREVIEW IMAGE RESOLUTION", "New Size: " + MaxW + "/" + MaxH);
        if (MaxW > 100 && MaxH > 100) {
            try {
                mBitmap = ImageLoader.loadFromUri(getActivity(),
                        Uri.fromFile(new File(mCroppedPath)).toString(), MaxW, MaxH);
                mPhotoView.setImageBitmapReset(mBitmap, 0, true);
            } catch (OutOfMemoryError e) {

                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                displayCroppedImageOnZoomView(MaxW / 2, MaxH / 2);

            } catch (Exception e) {
                showError(e);
            }
        } else {
            showError(R.string.error_cannot_load_image_no_memory);
        }
    }

    /**
     * Runs on a worker thread started by the darker button.
     */
    private void darkenImage() {
        final int newDarknessValue = getNewDarknessValue(1); //Darkens the image
        optimizeImageWithDarknessLevel(newDarknessValue);
    }

    private void lightenImage() {
        final int newDarknessValue = getNewDarknessValue(-1); //negative lightens
        optimizeImageWithDarknessLevel(newDarknessValue);
    }

    /**
     * Called only from worker threads: the lighter and darker button threads and
     * OptimizeImageAsyncTask. All UI work, including the error, is posted to mHandler.
     */
    private void optimizeImageWithDarknessLevel(int newDarknessValue) {
        try {
            // The new level is stored only after enhancing succeeds. If enhanceImage throws
            // IOException, the previous level is kept, the error is shown, and the buttons and
            // preview keep their previous state.
            // Every level starts again from the cropped file and overwrites the bitonal file, so
            // repeated lighter and darker steps never build on an image that is already black and
            // white.
            GeniusScanLibrary.enhanceImage(mCroppedPath, mBitonalPath,
                    GeniusScanLibrary.ImageType.BLACK_WHITE, newDarknessValue);
            mCurrentDarknessValue = newDarknessValue;
            mHandler.post(updateUiForChangeDarkness(mCurrentDarknessValue));
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.post(() -> showError(e));
        }
    }

    /**
     * Moves one BehaviorHelper step from the current level without clamping; with level 50 and a
     * step of 10, darker gives 60 and lighter gives 40. The limits are enforced only by disabling
     * buttons.
     */
    private int getNewDarknessValue(int newDarknessFactor) {
        return mCurrentDarknessValue + (newDarknessFactor
                * BehaviorHelper.getChangeDarkerValueBy());
    }

    /**
     * Built with the new level on the worker thread and run on the main thread through mHandler.
     * Both buttons are re-enabled first, so moving away from a limit frees the other button again;
     * then each limit disables its button, so with a max of 100 a level of 100 disables darker.
     * The preview then reloads from the bitonal file.
     */
    private Runnable updateUiForChangeDarkness(final int newDarknessValue) {

        return () -> {

            enableDarknessButtons();

            if (newDarknessValue >= BehaviorHelper.getMaxDarkerValue()) {
                disableDarkenButton();
            }

            if (newDarknessValue <= BehaviorHelper.getMinDarkerValue()) {
                disableLightenButton();
            }

            displayOptimizedImageOnZoomView();
        };
    }

    private void enableDarknessButtons() {
        mLighterButton.setEnabled(true);
        mDarkerButton.setEnabled(true);
    }

    private void disableLightenButton() {
        mLighterButton.setEnabled(false);
    }

    private void disableDarkenButton() {
        mDarkerButton.setEnabled(false);
    }

    /**
     * Runs synchronously on the cropped file; a failure is only printed and leaves mSharpness
     * unchanged.
     */
    private void getImageSharpness() {
        try {
            mSharpness = GeniusScanLibrary.detectImageSharpness(mCroppedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the chosen type and builds a thumbnail from the bitonal file; navigation happens only
     * when that task finishes.
     */
    public void onDoctypeChosen(DocTypeModel doctypeHelper) {
        mDoctype = doctypeHelper;

        new CreateThumbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mBitonalPath);
    }

    // function for creating preview thumbnail
    private class CreateThumbTask extends CreateThumbAsyncTask {
        @Override
        protected void onPreExecute() {
            // Assigns the host activity to the base task's mContext before its work starts.
            mContext = getActivity();
            showProgressDialog(R.string.dialog_progress_creating_preview);
        }

        /**
         * Returns a grey copy: the original is drawn onto a new ARGB_8888 bitmap of the same size
         * through a saturation-0 color matrix, and the original is left unchanged.
         */
        @Override
        protected Bitmap correctThumbColor(Bitmap original) {
            final Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(filter);
            canvas.drawBitmap(original, 0, 0, paint);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Uri thumbUri) {
            // The dialog closes even when the fragment is detached; getActivity is null then and
            // no intent is built.
            hideProgressDialog();
            Intent intent = null;

            if (getActivity() != null) {
                // Unlike discard there is no default here, so an unrecognized flow leaves intent
                // null and nothing is started.
                switch (mUploadFor) {
                    case "doc_scan":
                        intent = new Intent(getActivity(), DocScanUploadsListActivity.class);
                        break;
                    case "accidents":
                        intent = new Intent(getActivity(), AccidentDocScanUploadsListActivity.class);
                        break;
                    case "claims":
                        intent = new Intent(getActivity(), ClaimDocScanUploadsListActivity.class);
                        break;
                    case "photo_scan":
                        intent = new Intent(getActivity(), PhotoScanDocScanUploadsListActivity.class);
                        break;
                }
            }

            if (intent != null) {

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The list activity receives all three paths, the recipient, the chosen type and
                // the thumbnail Uri.
                intent.putExtra("recipient_model_extra", mRecipientHelper);
                intent.putExtra("photo_image_extra", mPhotoPath);
                intent.putExtra("cropped_image_extra", mCroppedPath);
                intent.putExtra("bitonal_image_extra", mBitonalPath);
                intent.putExtra("chosen_doctype_extra", mDoctype);
                intent.putExtra("thumb_extra", thumbUri);
                startActivity(intent);
            }
        }
    }




    /**
     * Applies the configured default level in the background behind a progress dialog.
     */
    private class OptimizeImageAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.dialog_progress_optimizing_image);
        }

        @Override
        protected String doInBackground(Void... params) {
            // optimizeImageWithDarknessLevel catches IOException itself and posts that error, so
            // only other exceptions reach this catch, and they come back as a message for
            // onPostExecute.
            try {
                optimizeImageWithDarknessLevel(BehaviorHelper.getDefaultDarkerValue());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();

            // A null result means success or an IOException that was already handled; any other
            // result is shown as an error.
            if (result != null) {
                showError(new Throwable(result));
            }
        }
    }
}
