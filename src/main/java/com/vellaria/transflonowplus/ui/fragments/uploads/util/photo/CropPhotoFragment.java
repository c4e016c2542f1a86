/*
 * Shows a camera photo, lets the user drag four crop corners over it, then crops the photo and
 * opens a bitonal correction screen with the result. In onStart, setImage checks sharpness and
 * either offers a retake or starts LoadOriginalImageAsyncTask. That task rotates the file by its
 * EXIF orientation, optionally detects the page frame, shows the corner points and measures the
 * photo, then handDraw works out where the photo sits on screen. Touches on the container move the
 * corner fields within the screen quadrants of those bounds. The Next button runs
 * CropPhotoAsyncTask, which scales the corners, crops through cropImage and starts the next
 * activity. Corner, bound and size fields are written from both the UI thread and background
 * tasks.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.photo.BitonalCorrectionActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.widgets.photo.ImageEditView;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.thegrizzlylabs.geniusscan.sdk.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.Quadrangle;

import java.io.File;
import java.io.IOException;

/**
 * Registered in onCreateView as the touch listener of the layout container. The corner fields it
 * edits feed only the intent extras, while cropImage reads the image view's own offset points.
 */
public class CropPhotoFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Argument key for the path of the photo to crop. It is read only when there is no saved
     * instance state.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_uri_extra";

    private static final String TAG = Log.getNormalizedTag(CropPhotoFragment.class);

    /**
     * Extra key for the angle sent to BitonalCorrectionActivity; this fragment always sends 0.
     */
    private static final String PAIR_ANGLE_BEFORE = "anglebefore";

    /**
     * Static, so one value is shared by every instance. onCreate sets it to true, and the first
     * touch or first crop runs handDraw and clears it.
     */
    private static boolean mIsFirstTime = true;

    /**
     * These two helpers are read from the arguments and forwarded unchanged to the next activity.
     */
    private RecipientHelper mRecipientHelper;
    private UploadHelper mUploadHelper;
    /**
     * Picks the list activity for a retake: "accidents", "claims" and "photo_scan" have their own
     * screens, and any other value goes to the documents list.
     */
    private String mUploadFor;

    /**
     * Rotation overwrites the file at this path in place, so later reads see the rotated image.
     */
    private String mPhotoPath;
    /**
     * Starts as the full image in normalized 0..1 coordinates. Frame detection replaces it, and
     * cropImage replaces it again with the view's points. It is saved and restored across
     * recreation.
     */
    private Quadrangle mImageQuad;
    private ImageEditView mPhotoView;
    private LinearLayout imagelayout;
    /**
     * Only named in cropImage; this fragment sends the path on but never writes the file.
     */
    private File mBitonalPath;

    /**
     * Sharpness score from the scan library, or Integer.MAX_VALUE when detection throws.
     */
    private int mSharpness;

    /**
     * Twice the photo's pixel size, which matches the multiplier of 2 in CropPhotoAsyncTask.
     * Untouched corners are set to these right and bottom edges.
     */
    private int mOriginalMaxHeight;
    private int mOriginalMaxWidth;

    /**
     * Set by any touch. While it is false, the crop task sends the full-image corners.
     */
    private boolean mIsOnTouch = false;

    /**
     * Each flag is set on a move in that corner's quadrant and is never cleared. An unset corner
     * falls back to its image edge.
     */
    private boolean mIsTopLeftTouch = false;
    private boolean mIsTopRightTouch = false;
    private boolean mIsBottomLeftTouch = false;
    private boolean mIsBottomRightTouch = false;

    /**
     * On-screen bounds of the displayed photo, set by handDraw. Touches outside them are ignored,
     * and their midpoints split the four quadrants.
     */
    private int mStartX, mStartY;
    private int mMaxX, mMaxY;

    /**
     * Bounding box of the four corners, set in CropPhotoAsyncTask.onPreExecute and used to choose
     * the scale.
     */
    private int cropHeight;
    private int cropWidth;

    /**
     * Static anchor of the last touch. Each move measures its distance from here.
     */
    private static float mX = 0, mY = 0;

    /**
     * Photo pixel size comes from a bounds-only decode; layout size is re-read in handDraw.
     */
    private int mPhotoWidth, mPhotoHeight;
    private int mLayoutWidth, mLayoutHeight;

    /**
     * Corner positions in screen coordinates (UL top-left, UR top-right, LL bottom-left, LR
     * bottom-right). Like every float field they start at 0.
     */
    private float xUL, yUL;
    private float xUR, yUR;
    private float xLL, yLL;
    private float xLR, yLR;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present, since getString is called on them directly.
        Bundle extras = getArguments();
        mUploadFor = extras.getString("uploads_for_extra");
        mRecipientHelper = extras.getParcelable("recipient_model_extra");
        mUploadHelper = extras.getParcelable("upload_helper_extra");

        // A fresh start takes the path from the arguments and uses a full-frame quad. A recreation
        // restores both, keyed as in onSaveInstanceState.
        if (savedInstanceState == null) {
            mPhotoPath = extras.getString(EXTRA_PHOTO_PATH);

            mImageQuad = new Quadrangle(0f, 0f,
                                        1f, 0f,
                                        0f, 1f,
                                        1f, 1f);
        } else {
            mPhotoPath = savedInstanceState.getString("photoPath");
            mImageQuad = savedInstanceState.getParcelable("quad");
        }

        // Resets the shared static flag so this instance computes its bounds again.
        mIsFirstTime = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("quad", mImageQuad);
        outState.putString("photoPath", mPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prepare_photo,
                                     container, false);

        mPhotoView = view.findViewById(R.id.iv_photo_edit_view);

        RelativeLayout layoutContainer = view.findViewById(R.id.layout_container);
        // Touches are taken on the container, not on the image view.
        layoutContainer.setOnTouchListener(this);

        imagelayout = view.findViewById(R.id.photo_linearlayout);
        // Right after inflation the layout is usually not measured yet, so these may be 0.
        // handDraw reads them again later.
        mLayoutWidth = imagelayout.getWidth();
        mLayoutHeight = imagelayout.getHeight();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment repeats the sharpness check and the
        // loading work.
        setImage();
    }

    /**
     * Returns 90, 270 or 180 for the tag strings "6", "8" and "3". A missing tag, any other value
     * or an IOException gives 0. The URI's path is opened as a file, so a plain file path is
     * expected.
     */
    private int getImageExifOrientation(Uri imageUri) {
        int orientation = 0;

        try {
            ExifInterface exif = new ExifInterface(imageUri.getPath());
            String attribute = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            if (TextUtils.isEmpty(attribute)) {
                return orientation;
            }

            if (attribute.equalsIgnoreCase("6")) {
                orientation = 90;
            } else if (attribute.equalsIgnoreCase("8")) {
                orientation = 270;
            } else if (attribute.equalsIgnoreCase("3")) {
                orientation = 180;
            }
        } catch (IOException e) {
            System.out.println(e.getLocalizedMessage());
            e.printStackTrace();
        }

        return orientation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds the base fragment's labeled button; a click arrives in onLabeledButtonClicked.
        initActionListener();
        addLabeledButton(R.string.action_next);
    }

    @Override
    public void onLabeledButtonClicked() {
        // Uses the thread pool executor instead of the default serial one, so it is not queued
        // behind other AsyncTasks.
        new CropPhotoAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setImage() {
        // Shows the photo before rotation; the load task sets it again once the file is rotated.
        mPhotoView.setImageFromUrl(mPhotoPath);
        getImageSharpness();
        // Only checked when the behavior is enabled, and a score equal to the threshold also
        // counts as bad. With a threshold of 100, a sharpness of 100 opens the dialog. Returning
        // here skips rotation, detection and the bounds calculation.
        if (BehaviorHelper.useFocusThreshold()
                && mSharpness <= BehaviorHelper.getBadFocusThreshold()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_bad_image);
            builder.setMessage(R.string.dialog_message_bad_image);
            // Not cancelable, so the retake button is the only way to close the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.label_retake_image,
                (dialogInterface, i) -> {
                // Each case reopens its list screen with CLEAR_TOP and SINGLE_TOP, which pops the
                // activities above an existing instance. The "action_force_camera" action is sent
                // along.
                switch (mUploadFor) {
                    case "accidents":
                        Intent accidentIntent = new Intent(getActivity(), AccidentDocScanUploadsListActivity.class);
                        accidentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        accidentIntent.setAction("action_force_camera");
                        startActivity(accidentIntent);
                        break;
                    case "claims":
                        Intent claimIntent = new Intent(getActivity(), ClaimDocScanUploadsListActivity.class);
                        claimIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                 | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        claimIntent.setAction("action_force_camera");
                        startActivity(claimIntent);
                        break;
                    case "photo_scan":
                        Intent photoScanIntent = new Intent(getActivity(), PhotoScanDocScanUploadsListActivity.class);
                        photoScanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        photoScanIntent.setAction("action_force_camera");
                        startActivity(photoScanIntent);
                        break;
                    default:
                        Intent documentIntent = new Intent(getActivity(), DocScanUploadsListActivity.class);
                        documentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        documentIntent.setAction("action_force_camera");
                        startActivity(documentIntent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        new LoadOriginalImageAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the result in mSharpness rather than returning it; setImage compares that field right
     * after.
     */
    private void getImageSharpness() {
        try {
            // Logs only whether the path is null, not the path itself.
            Log.d(TAG, "mPhotoPath " + (mPhotoPath == null ? "==" : "!=")
                    + " null");
            // If detection throws, the sharpness is unknown and the focus check passes.
            mSharpness = GeniusScanLibrary.detectImageSharpness(mPhotoPath);
        } catch (Exception e) {
            e.printStackTrace();
            mSharpness = Integer.MAX_VALUE;
        }
    }

    /**
     * In the background it rotates, detects the frame, shows the points, measures the photo and
     * computes the bounds. It returns an error message, or null on success.
     */
    private class LoadOriginalImageAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog is hidden in onPostExecute on both success and failure.
            showProgressDialog(R.string.dialog_progress_detecting_border);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                try {
                    // Uri.parse on a plain path keeps that path, which getImageExifOrientation
                    // then opens.
                    int degreeToRotate = getImageExifOrientation(Uri.parse(mPhotoPath));
                    // Rotates the file in place by the negative angle; for example, an orientation
                    // of 90 rotates by -90.
                    if (degreeToRotate > 0 && degreeToRotate < 360) {
                        GeniusScanLibrary.rotateImage(mPhotoPath, mPhotoPath, degreeToRotate * -1);
                    }
                    // Defaults to true when the setting is absent. When on, the detected quad also
                    // replaces one restored from saved state.
                    if (Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true)) {
                        mImageQuad = GeniusScanLibrary.detectFrame(mPhotoPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // View calls must run on the UI thread. The runnable is posted and the background
                // work continues without waiting for it.
                getActivity().runOnUiThread(() -> {
                    mPhotoView.setImageFromUrl(mPhotoPath);
                    mPhotoView.setOffsetPoints(mImageQuad.getPoints());
                });
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the bounds, with no pixel allocation, so this reads the size of the
                // file as rotated above.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mPhotoPath, options);
                mPhotoWidth = options.outWidth;
                mPhotoHeight = options.outHeight;
                mOriginalMaxWidth = 2 * mPhotoWidth;
                mOriginalMaxHeight = 2 * mPhotoHeight;

                // Needs mPhotoWidth and mPhotoHeight set first, since it uses them to fit the
                // photo into the layout.
                handDraw();

                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
                return ex.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            hideProgressDialog();
            if (errorMessage != null) {
                showError(new Throwable(errorMessage));
                return;
            }
        }
    }

    /**
     * onPreExecute runs on the UI thread to read view state and the corner box. doInBackground
     * scales the corners and crops, and onPostExecute opens the bitonal correction screen.
     */
    private class CropPhotoAsyncTask extends AsyncTask<Void, String, String> {

        private boolean mCroppingNeeded;
        private String mCroppedPath;

        /**
         * Corner coordinates in the doubled photo scale, sent as intent extras.
         */
        private int topLeftX, topLeftY;
        private int topRightX, topRightY;
        private int bottomLeftX, bottomLeftY;
        private int bottomRightX, bottomRightY;

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.dialog_progress_cropping);

            // Read on the UI thread because it queries the image view.
            mCroppingNeeded = isCroppingNecessary();

            // Makes sure the bounds are computed once even if no touch has happened yet.
            if (mIsFirstTime) {
                handDraw();
                mIsFirstTime = false;
            }

            // cropLeft holds the leftmost x and cropTop the topmost y. Together with the max right
            // x and max bottom y they give the corners' bounding box. Example:
            // xUL=100, xLL=120, xUR=900, xLR=880 gives cropWidth 900 - 100 = 800.
            int cropLeft = (int) Math.min(xUL, xLL);
            int cropTop = (int) Math.min(yUL, yUR);

            cropWidth = (int) (Math.max(xUR, xLR) - cropLeft);
            cropHeight = (int) (Math.max(yLL, yLR) - cropTop);
        }

        /**
         * With border autodetection on, cropping always happens. Otherwise it happens only if the
         * user moved the view's corner points.
         */
        private boolean isCroppingNecessary() {
            if (Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true)) {
                return true;
            }

            return mPhotoView.getCornerPointsMoved();
        }

        @Override
        protected String doInBackground(Void... params) {

            float scale;

            try {
                // Scale is the longer side of the corner box divided by the matching layout side.
                // For example, cropWidth 800, cropHeight 600 and a layout width of 1000 give 0.8.
                // A zero layout size throws nothing, because float division gives infinity or NaN.
                if (cropHeight > cropWidth) {
                    float a;
                    a = cropHeight;
                    scale = (a / mLayoutHeight);
                } else {
                    float b;
                    b = cropWidth;
                    scale = (b / mLayoutWidth);
                }

                // Each corner is its offset from the displayed photo origin, times scale, times 2.
                // For example, xUR 900, mStartX 100 and scale 0.8 give (900 - 100) * 0.8 * 2 =
                // 1280.
                float multiplier = 2;
                topLeftX = (int) ((xUL - mStartX) * scale * multiplier);
                topLeftY = (int) ((yUL - mStartY) * scale * multiplier);

                topRightX = (int) ((xUR - mStartX) * scale * multiplier);
                topRightY = (int) ((yUR - mStartY) * scale * multiplier);

                bottomLeftX = (int) ((xLL - mStartX) * scale * multiplier);
                bottomLeftY = (int) ((yLL - mStartY) * scale * multiplier);

                bottomRightX = (int) ((xLR - mStartX) * scale * multiplier);
                bottomRightY = (int) ((yLR - mStartY) * scale * multiplier);

                // With no touch at all, the four corners span from 0 to the doubled photo size.
                if (!mIsOnTouch) {
                    topLeftX = 0;
                    topLeftY = 0;
                    topRightX = mOriginalMaxWidth;
                    topRightY = 0;
                    bottomLeftX = 0;
                    bottomLeftY = mOriginalMaxHeight;
                    bottomRightX = mOriginalMaxWidth;
                    bottomRightY = mOriginalMaxHeight;
                }

                // Each corner that was never dragged is reset to its image corner on its own, so
                // only dragged corners keep the scaled values.
                if (!mIsTopLeftTouch) {
                    topLeftX = 0;
                    topLeftY = 0;
                }
                if (!mIsTopRightTouch) {
                    topRightX = mOriginalMaxWidth;
                    topRightY = 0;
                }
                if (!mIsBottomLeftTouch) {
                    bottomLeftX = 0;
                    bottomLeftY = mOriginalMaxHeight;
                }
                if (!mIsBottomRightTouch) {
                    bottomRightX = mOriginalMaxWidth;
                    bottomRightY = mOriginalMaxHeight;
                }

                // Writes the cropped file on this background thread. A RuntimeException from
                // cropImage becomes the returned error message.
                mCroppedPath = cropImage(mCroppingNeeded);
            } catch (Exception ex) {
                ex.printStackTrace();
                return ex.getLocalizedMessage();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            // Hidden first, so the dialog closes before either the error or the navigation.
            hideProgressDialog();

            if (errorMessage != null) {
                showError(new Throwable(errorMessage));
                return;
            }

            // The corner extras carry the values from doInBackground, not the quadrangle used to
            // crop.
            Intent intent = new Intent(getActivity(), BitonalCorrectionActivity.class);
            intent.putExtra("topLeftx", topLeftX);
            intent.putExtra("topLefty", topLeftY);
            intent.putExtra("topRightx", topRightX);
            intent.putExtra("topRighty", topRightY);
            intent.putExtra("bottomLeftx", bottomLeftX);
            intent.putExtra("bottomLefty", bottomLeftY);
            intent.putExtra("bottomRighty", bottomRightY);
            intent.putExtra("bottomRightx", bottomRightX);
            intent.putExtra(PAIR_ANGLE_BEFORE, 0);
            intent.putExtra("uri", mPhotoPath);
            // mBitonalPath is set in cropImage, which doInBackground has already run on success.
            intent.putExtra("bitonal", Uri.parse(mBitonalPath.getAbsolutePath()).getEncodedPath());
            intent.putExtra("croppedPath", Uri.parse(mCroppedPath).getEncodedPath());
            // Recipient, upload helper and upload type are forwarded unchanged from this
            // fragment's arguments.
            intent.putExtra("recipient_model_extra", mRecipientHelper);
            intent.putExtra("upload_helper_extra", mUploadHelper);
            intent.putExtra("uploads_for_extra", mUploadFor);

            startActivity(intent);
        }
    }

    /**
     * Both output names are the photo's file name plus a suffix, in the external photo directory.
     * For example, "IMG_1.jpg" gives "IMG_1.jpg_cropped.png" and "IMG_1.jpg_bitonal.png". The
     * method returns the cropped file's absolute path.
     */
    private String cropImage(boolean croppingNeeded) {

        // Get the path for writing the cropped photo
        File photoFile = new File(mPhotoPath);

        String croppedPhotoFileName = photoFile.getName() + "_cropped.png";
        String bitonalPhotoFileName = photoFile.getName() + "_bitonal.png";

        File externalPhotoStorage = StorageUtil.getExternalPhotoDir(getActivity());

        File croppedPhotoFile = new File(externalPhotoStorage, croppedPhotoFileName);
        // Only the bitonal path is chosen here; this method writes no bitonal file.
        mBitonalPath = new File(externalPhotoStorage, bitonalPhotoFileName);

        // Without cropping, the camera photo is copied unchanged so that a cropped file always
        // exists at the returned path; a failed copy throws instead.
        if (!croppingNeeded) {
            // No cropping needed: just copy the photo we got from the camera
            if (!StorageUtil.copyFile(photoFile, croppedPhotoFile)) {
                throw new RuntimeException("Unable to copy " + photoFile.getName());
            }
        } else {
            // The points come from the image view, not from the corner fields changed by onTouch.
            float[][] points = mPhotoView.getOffsetPoints();

            // Indices 3 and 2 are passed in that order, so the view's fourth and third points fill
            // the third and fourth slots, laid out as in the default quad in onCreate. The field
            // is overwritten, so saved state later holds this edited quad.
            mImageQuad = new Quadrangle(points[0][0], points[0][1],
                                        points[1][0], points[1][1],
                                        points[3][0], points[3][1],
                                        points[2][0], points[2][1]);

            try {
                // The crop is written as a new file, so the photo at mPhotoPath is left unchanged.
                GeniusScanLibrary.warpImage(mPhotoPath, croppedPhotoFile.getAbsolutePath(),
                                            mImageQuad);
            } catch (IOException e) {
                e.printStackTrace();
                // Wrapping the IOException as unchecked lets doInBackground catch it and show its
                // message.
                throw new RuntimeException(e.getLocalizedMessage(), e);
            }
        }

        return croppedPhotoFile.getAbsolutePath();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch, even one outside the photo, marks the crop as touched.
        mIsOnTouch = true;
        if (mIsFirstTime) {
            handDraw();
            mIsFirstTime = false;

        }

        // Only down and move events are handled. Returning true consumes the touch, so the
        // container keeps getting its move events.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A press strictly inside the photo bounds becomes the drag anchor; every quadrant
                // branch stores the same values. Presses on or outside the edges keep the old
                // anchor.
                if ((event.getX() > mStartX) && (event.getY() > mStartY) && (event.getX() < mMaxX)
                        && (event.getY() < mMaxY)) {
                    if (event.getX() < ((mMaxX + mStartX) / 2)) {
                        // Top left
                        if (event.getY() < ((mMaxY + mStartY) / 2)) {
                            mX = event.getX();
                            mY = event.getY();

                        }
                        // Bottom left
                        else {
                            mX = event.getX();
                            mY = event.getY();
                        }
                    } else {
                        // Top right
                        if (event.getY() < ((mMaxY + mStartY) / 2)) {
                            mX = event.getX();
                            mY = event.getY();
                        }
                        // Bottom right
                        else {
                            mX = event.getX();
                            mY = event.getY();
                        }

                    }

                }
                break;

            case MotionEvent.ACTION_MOVE:

                // The corner that moves depends on where the finger is now, not where the press
                // began. Crossing a midline during a drag therefore switches to another corner.
                if ((event.getX() > mStartX) && (event.getY() > mStartY) && (event.getX() < mMaxX)
                        && (event.getY() < mMaxY)) {
                    if (event.getX() < ((mMaxX + mStartX) / 2)) {
                        if (event.getY() < ((mMaxY + mStartY) / 2)) {
                            mIsTopLeftTouch = true;
                            // Distances are absolute, and the direction comes from comparing with
                            // the anchor. A step that would leave the quadrant is dropped, not
                            // clamped. For example, with mStartX 0 and mMaxX 1000 the midline is
                            // 500, so xUL 480 with dx 30 would reach 510 and stays at 480.
                            float dx = Math.abs(mX - event.getX());
                            float dy = Math.abs(mY - event.getY());
                            if (event.getX() > mX) {
                                // user is trying to move to right
                                if ((xUL + dx) < ((mMaxX + mStartX) / 2)) {
                                    xUL = xUL + dx;
                                }
                            }
                            // user is trying to move to left
                            else if ((xUL - dx) > mStartX) {
                                xUL = xUL - dx;
                            }

                            if (event.getY() > mY) {
                                // user is trying to move to down
                                if (yUL + dy < ((mMaxY + mStartY) / 2)) {
                                    yUL += dy;
                                }
                            } else if (yUL - dy > mStartY) {
                                // user is trying to move to up
                                yUL -= dy;

                            }

                            // The anchor moves even when the step was dropped, so a rejected
                            // movement is lost rather than stored up.
                            mX = event.getX();
                            mY = event.getY();

                        }
                        else {

                            // Bottom-left stays between mStartX and the vertical midline, and
                            // between the horizontal midline and mMaxY.
                            float dx = Math.abs(mX - event.getX());
                            float dy = Math.abs(mY - event.getY());
                            mIsBottomLeftTouch = true;
                            if (event.getX() > mX) {
                                // user is trying to move to right
                                if ((xLL + dx) < ((mMaxX + mStartX) / 2)) {
                                    xLL = xLL + dx;
                                }
                            }
                            // user is trying to move to left
                            else if ((xLL - dx) > mStartX) {
                                xLL = xLL - dx;
                            }

                            if (event.getY() > mY) {
                                // user is trying to move to down
                                if ((yLL + dy) < mMaxY) {
                                    yLL = yLL + dy;
                                }
                            } else if ((yLL - dy) > ((mMaxY + mStartY) / 2)) {
                                // user is trying to move to up
                                yLL = yLL - dy;
                            }

                            mX = event.getX();
                            mY = event.getY();
                        }
                    } else {
                        if (event.getY() < ((mMaxY + mStartY) / 2)) {
                            // Top-right stays between the vertical midline and mMaxX, and between
                            // mStartY and the horizontal midline.
                            float dx = Math.abs(mX - event.getX());
                            float dy = Math.abs(mY - event.getY());
                            mIsTopRightTouch = true;
                            if (event.getX() > mX) {
                                // user is trying to move to right
                                if ((xUR + dx) < (mMaxX)) {
                                    xUR = xUR + dx;
                                }
                            } else if ((xUR - dx) > ((mMaxX + mStartX) / 2)) {
                                xUR = xUR - dx;
                            }

                            if (event.getY() > mY) {
                                // user is trying to move to down
                                if ((yUR + dy) < ((mMaxY + mStartY) / 2)) {
                                    yUR = yUR + dy;
                                }
                            } else if ((yUR - dy) > mStartY) {
                                // user is trying to move to up
                                yUR = yUR - dy;
                            }

                            mX = event.getX();
                            mY = event.getY();
                        } else {

                            // Bottom-right stays between both midlines and mMaxX and mMaxY.
                            mIsBottomRightTouch = true;
                            float dx = Math.abs(mX - event.getX());
                            float dy = Math.abs(mY - event.getY());
                            if (event.getX() > mX) {
                                // user is trying to move to right
                                if ((xLR + dx) < mMaxX) {
                                    xLR = xLR + dx;
                                }
                            } else if ((xLR - dx) > ((mMaxX + mStartX) / 2)) {
                                xLR = xLR - dx;
                            }

                            if (event.getY() > mY) {
                                // user is trying to move to down
                                if ((yLR + dy) < mMaxY) {
                                    yLR = yLR + dy;
                                }
                            } else if ((yLR - dy) > ((mMaxY + mStartY) / 2)) {
                                // user is trying to move to up
                                yLR = yLR - dy;
                            }

                            mX = event.getX();
                            mY = event.getY();
                        }
                    }
                }
                break;

        }
        // Redraws the container that received the touch.
        v.invalidate();
        return true;
    }

    // Computes the bounds of the photo as displayed inside the image layout
    private void handDraw() {
        // Read again here because at inflation the layout may not have been measured.
        mLayoutWidth = imagelayout.getWidth();
        mLayoutHeight = imagelayout.getHeight();
        float actualWidth = mLayoutWidth;
        float actualHeight = mLayoutHeight;

        // A portrait photo fills the layout height and is centred across its width. For example, a
        // 3000x4000 photo in a 1500x1600 layout has ratio 2.5, so actualWidth is 1200 and mStartX
        // is 150.
        if (mPhotoHeight > mPhotoWidth) {
            actualWidth = mPhotoWidth / ((float) mPhotoHeight / mLayoutHeight);
            mStartX = (int) ((mLayoutWidth - actualWidth) / 2);
            mStartY = imagelayout.getTop();
        } else {

            // A landscape or square photo fills the width and is centred vertically. For example,
            // 4000x3000 in 1000x1000 gives actualHeight 750 and mStartY equal to the layout top
            // plus 125.
            actualHeight = mPhotoHeight / ((float) mPhotoWidth / (float) mLayoutWidth);
            mStartX = 0;
            mStartY = (int) (imagelayout.getTop() + ((mLayoutHeight - actualHeight) / 2));
        }

        // Bounds are cut to whole pixels; onTouch checks them with strict comparisons.
        mMaxX = (int) (mStartX + actualWidth);
        mMaxY = (int) (mStartY + actualHeight);
    }

}
