package com.vellaria.transflonowplus.ui.activities.photo.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.scanning.PersistImageOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.camera.CameraView;
import com.vellaria.transflonowplus.ui.widgets.camera.OnPhotoTakenListener;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import rx.Observer;

/**
 * Document scanning camera activity.
 */
public class DocScanCameraActivity extends BaseActivity implements OnPhotoTakenListener 
{
    // Constants
    private static final String TAG = Log.getNormalizedTag(DocScanCameraActivity.class);

    // Permission callbacks
    private static final int PERMISSIONS_REQ_CODE = 1001;

    // Bundle Keys
    private static final String KEY_OPERATION_ID = "operation_id_key";
    private static final String KEY_PHOTO_DATA = "photo_data_key";
    private static final String KEY_EXIF_ROTATION = "exif_rotation_key";

    // Member Variables
    private Uri mPhotoOutputPath;
    private CameraView mCameraView;
    
    private AlertDialog permissionDialog;

    /**
     * -1 means no save is in flight. Both observer outcomes reset it, so the next capture gets a
     * fresh id.
     */
    private long mOperationId = -1;
    private byte[] mPhotoData;
    private int mExifRotation;

    /**
     * Both outcomes clear the id, so state saved afterwards does not resume a finished save.
     * Success finishes with RESULT_OK. Failure stays on this screen with RESULT_CANCELED and shows
     * the error.
     */
    private final Observer<Uri> mObserver = new SimpleObserver<Uri>() 
    {
        @Override
        public void onError(final Throwable e) 
        {
            mOperationId = -1;
            setResult(RESULT_CANCELED);
            hideProgressDialog();
            showError(e);
        }

        @Override
        public void onNext(final Uri uri) 
        {
            mOperationId = -1;
            setResult(RESULT_OK);
            hideProgressDialog();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        getSupportActionBar().hide();
        
        // Collect the photo output path
        final Intent intent = getIntent();
        mPhotoOutputPath = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // If the caller does not include a path for the photo output then one has to be created
        if (mPhotoOutputPath == null) 
        {
            mPhotoOutputPath = StorageUtil.createPhotoFile(this);
            Log.d(TAG, "There is not MediaStore.EXTRA_OUTPUT extra in intent, trying to create new output file");
        }

        // Initialize the view
        mCameraView = findViewById(R.id.camera_view);

        // After recreation, a save that was running is re-submitted under its saved id instead of
        // a new one.
        if (savedInstanceState != null) 
        {
            // Restore operation ID
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
            
            // Restore photo to be saved
            mPhotoData = PhotoCameraActivity.readPhotoDataFromCache(savedInstanceState.getString(KEY_PHOTO_DATA));

            // Restore EXIF rotation
            mExifRotation = savedInstanceState.getInt(KEY_EXIF_ROTATION, 0);

            // If the photo data was captured and there is a operation that can be resumed then
            // attempt to resume it
            if (mPhotoData != null && mOperationId > 1) 
            {
                // performOperation keeps the restored id because it is not negative.
                performOperation();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        // Save operation ID in order to identify the same operation again
        // and not execute it twice or more!
        super.onSaveInstanceState(outState);
        
        // Store ID of the operation
        outState.putLong(KEY_OPERATION_ID, mOperationId);
        
        // Store photo data in a cache file; only its path goes into the Bundle
        outState.putString(KEY_PHOTO_DATA, PhotoCameraActivity.writePhotoDataToCache(this, mPhotoData));
        
        // Store EXIF rotation
        outState.putInt(KEY_EXIF_ROTATION, mExifRotation);
    }

    @Override
    protected void onStart() 
    {
        super.onStart();

        // Make sure the permissions for using the camera have been granted
        if (hasCameraPermissions()) 
        {
            // onStart runs every time the activity returns to the foreground, so the camera is
            // reopened after each onPause disposal. Permission is checked again each time because
            // it can be revoked while away.
            initCamera();
        }
        else 
        {
            requestCameraPermission();
        }
    }

    /**
     * Initializes the {@link CameraView}.
     */
    private void initCamera() 
    {
        // Start the camera
        mCameraView.initCamera();
        // Callbacks are attached only once the camera is open. onPause detaches them again.
        mCameraView.setOnCameraViewCallbacks(this);
        
        // Dismiss the permission dialog if present
        if (permissionDialog != null && permissionDialog.isShowing()) 
        {
            permissionDialog.dismiss();
        }
    }

    /**
     * Checks to see if the camera permission has been granted.
     *
     * @return True if they have been granted
     */
    private boolean hasCameraPermissions() 
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the camera permission from the OS.
     */
    private void requestCameraPermission() 
    {
        ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.CAMERA },
                PERMISSIONS_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        if (requestCode == PERMISSIONS_REQ_CODE) 
        {
            // Display an error message if there permissions were not granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
            {
                initCamera();
            }
            else 
            {
                showPermissionsError();
            }
        }
    }

    /**
     * Show the dialog that explains the camera, and scanning in general, permissions.
     */
    private void showPermissionsError() 
    {
        final PermissionManager permissionManager = new PermissionManager();
        
        // The dialog is built once per activity instance and reused, so repeated denials do not
        // stack dialogs.
        if (permissionDialog == null) 
        {
            permissionDialog = permissionManager.createMissingPermissionDialog(
                    this,
                    getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_scan_reasons),
                    false,
                    () -> { });
        }

        if (!permissionDialog.isShowing()) 
        {
            permissionDialog.show();
        }
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        // The camera is released on every pause and reopened by onStart.
        mCameraView.disposeCamera();
        mCameraView.setOnCameraViewCallbacks(null);
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // Runs after onPause has already disposed the camera.
        mCameraView.destroyCamera();
    }

    @Override
    public void onPhotoTaken(byte[] photoData, int exifRotation) 
    {
        mPhotoData = photoData;
        mExifRotation = exifRotation;

        // Close the camera
        mCameraView.disposeCamera();

        // Save the captured photo to the output path
        performOperation();
        // The progress dialog is shown after submission and hidden by whichever observer callback
        // arrives.
        showProgressDialog(R.string.dialog_progress_saving);
    }

    /**
     * Persists the image from {@link #mPhotoData} to the output path.
     */
    private void performOperation() 
    {
        // Create a new operation ID if it is not already set
        if (mOperationId < 0) 
        {
            // An id is taken only when none is held, so a resumed save keeps its original id.
            mOperationId = Processor.getId();
        }

        // Create the operation
        final Processor<Uri> processor = new Processor<>();
        // Only the Uri's path part is handed to the operation, so the output Uri has to name a
        // file path.
        processor.performOperation(mOperationId, new PersistImageOperation(this, mPhotoData,
                        mPhotoOutputPath.getPath(), mExifRotation),
                mObserver);
    }
}
