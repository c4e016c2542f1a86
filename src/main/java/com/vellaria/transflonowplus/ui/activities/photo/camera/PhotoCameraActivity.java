package com.vellaria.transflonowplus.ui.activities.photo.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observer;

/**
 * The caller must supply MediaStore.EXTRA_OUTPUT. This activity never creates an output file of
 * its own.
 */
public class PhotoCameraActivity extends BaseActivity implements OnPhotoTakenListener 
{
    private static final String TAG = Log.getNormalizedTag(PhotoCameraActivity.class);

    // Permission callbacks
    private static final int PERMISSIONS_REQ_CODE = 1000;

    // Bundle Keys
    private static final String KEY_OPERATION_ID = "operation_id_key";
    private static final String KEY_PHOTO_DATA = "photo_data_key";
    private static final String KEY_EXIF_ROTATION = "exif_rotation_key";

    // Member Variables
    private Uri mPhotoOutputPath;
    private CameraView mCameraView;
    private AlertDialog permissionDialog;

    /**
     * -1 means no save is in flight. Both observer outcomes reset it so the next capture gets a
     * fresh id.
     */
    private long mOperationId = -1;
    private byte[] mPhotoData;
    private int mExifRotation;

    /**
     * Clearing the id in both outcomes keeps later saved state from resuming a finished save.
     * Success finishes with RESULT_OK. Failure stays with RESULT_CANCELED and shows the error.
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

        // The output parameter must be set or we throw an error
        final Intent intent = getIntent();
        mPhotoOutputPath = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The activity refuses to start without a destination. The exception ends onCreate before
        // any camera setup.
        if (mPhotoOutputPath == null) 
        {
            throw new IllegalArgumentException("There is not MediaStore.EXTRA_OUTPUT extra in intent");
        }

        // Initialize the view
        mCameraView = findViewById(R.id.camera_view);

        if (savedInstanceState != null) 
        {
            mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
            mPhotoData = readPhotoDataFromCache(savedInstanceState.getString(KEY_PHOTO_DATA));
            mExifRotation = savedInstanceState.getInt(KEY_EXIF_ROTATION, 0);

            // The save is re-submitted only when both the photo bytes and an id survived.
            // performOperation then keeps that id rather than taking a new one.
            if (mPhotoData != null && mOperationId > 1) 
            {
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
        // The raw photo bytes are written to a cache file and its path goes into the Bundle, so a
        // save interrupted by recreation can be re-run with the same input.
        outState.putLong(KEY_OPERATION_ID, mOperationId);
        outState.putString(KEY_PHOTO_DATA, writePhotoDataToCache(this, mPhotoData));
        outState.putInt(KEY_EXIF_ROTATION, mExifRotation);
    }

    static String writePhotoDataToCache(Context context, byte[] photoData)
    {
        if (photoData == null)
        {
            return null;
        }
        final File file = new File(context.getCacheDir(), "pending_photo_data");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(photoData);
            return file.getAbsolutePath();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    static byte[] readPhotoDataFromCache(String path)
    {
        if (path == null)
        {
            return null;
        }
        final File file = new File(path);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            final byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    protected void onStart() 
    {
        super.onStart();

        // Make sure the permissions for using the camera have been granted
        if (hasCameraPermissions()) 
        {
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
        // Callbacks are detached before disposal, so this activity is no longer the listener while
        // the camera shuts down. onStart reattaches them.
        mCameraView.setOnCameraViewCallbacks(null);
        mCameraView.disposeCamera();
    }

    @Override
    public void onPhotoTaken(byte[] photoData, int exifRotation) 
    {
        mPhotoData = photoData;
        mExifRotation = exifRotation;

        // Close the camera
        mCameraView.disposeCamera();
        // The camera was closed first, so no second capture can start during the save.
        performOperation();
        
        // The observer hides this dialog on either outcome.
        showProgressDialog(R.string.dialog_progress_loading);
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

        final Processor<Uri> processor = new Processor<>();
        processor.performOperation(mOperationId, new PersistImageOperation(this, mPhotoData,
                        mPhotoOutputPath.getPath(), mExifRotation), mObserver);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after onPause has already disposed the camera.
        mCameraView.destroyCamera();
    }
}
