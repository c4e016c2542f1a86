package com.vellaria.transflonowplus.ui.activities.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class used to manage delegation of file selection operations originating from
 * a {@link WebView}.
 */
public class WebViewFileChooserDelegate {

    /**
     * Constant representing the request code to associate with activity
     * commands to allow a user to select a file from the filesystem.
     */
    private static final int REQUEST_SELECT_FILE = 1067;

    /**
     * Constant representing the request code to associate with system prompts
     * to acknowledge or reject permissions granted or denied.
     */
    private static final int REQUEST_PERMISSIONS = 12345;

    private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
    private static final String IMG_FOLDER_NAME = "TFMWebImages";

    /**
     * Holds the host activity to request required
     * permissions and invoke file selection commands.
     */
    private Activity activity;

    /**
     * Holds the host fragment to request required
     * permissions and invoke file selection commands.
     */
    private Fragment fragment;

    /**
     * Holds a callback object used to return a set of {@link Uri} instances
     * representing the file selections made by the user.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Holds the file path returned from the camera instance to
     * be used by the associated {@link WebView}.
     */
    private String mCameraPhotoPath;

    /**
     * Construct an instance of
     * {@link WebViewFileChooserDelegate}.
     *
     * @param activity
     *     The host activity to request required
     *     permissions and invoke file selection commands.
     *
     */
    public WebViewFileChooserDelegate(final Activity activity) {
        super();

        this.activity = activity;
        deleteAll();
    }

    /**
     * Construct an instance of
     * {@link WebViewFileChooserDelegate}.
     *
     * @param fragment
     *     The host fragment to request required
     *     permissions and invoke file selection commands.
     *
     */
    public WebViewFileChooserDelegate(final Fragment fragment) {
        super();

        this.fragment = fragment;
        deleteAll();
    }

    public boolean onShowFileChooser(final WebView view, final ValueCallback<Uri[]> callback,
        final WebChromeClient.FileChooserParams fileChooserParams) {

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = callback;

        if (!hasPermissions(getContext(), PERMISSIONS)) {

            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
            }

            if (fragment != null) {
                fragment.requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS);
            }

        } else {
            openChooser(getIntent());
        }

        return true;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        if ((requestCode == REQUEST_SELECT_FILE) && (uploadMessage != null)) {
            Uri[] results = null;

            if (resultCode == Activity.RESULT_OK) {

                if ((intent == null) || (intent.getDataString() == null)) {
                    results = getPhotoFromPath();
                } else {
                    final String dataString = intent.getDataString();
                    results = new Uri[] { Uri.parse(dataString) };
                }
            }

            uploadMessage.onReceiveValue(results);
            uploadMessage = null;
        }
    }

    public void onRequestPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {

            if ((grantResults.length > 0) && allGranted(grantResults)) {
                openChooser();
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    private static boolean allGranted(final int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void openChooser() {
        openChooser(getIntent());
    }

    private String getFolderName() {
        return IMG_FOLDER_NAME + "_" + getContext().getString(R.string.config_app_title);
    }

    private File createImageFile() throws IOException {
        final boolean isAndroid11OrGreater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);

        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final File storageDir = Environment.getExternalStoragePublicDirectory(createStorageLocation(isAndroid11OrGreater));
        final File imgDir = new File(storageDir, getFolderName());

        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }

        File imageFile = null;
        if (isAndroid11OrGreater) {
            imageFile = new File(imgDir, imageFileName.concat(".jpg"));
        } else {
            imageFile = File.createTempFile(imageFileName, ".jpg", imgDir);
        }

        return imageFile;
    }

    private String createStorageLocation(final boolean isAndroid11OrGreater) {
        return isAndroid11OrGreater ? Environment.DIRECTORY_DOWNLOADS : Environment.DIRECTORY_PICTURES;
    }

    private Uri[] getPhotoFromPath() {
        Uri[] results = null;

        final String dataString = mCameraPhotoPath;
        if ((dataString != null)) {
            // If there is not data, then we may have taken a photo
            results = new Uri[] { Uri.parse(dataString) };
        }

        return results;
    }

    private static boolean hasPermissions(final Context context, final String... permissions) {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (context != null) && (permissions != null)) {

            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    private Intent getIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = null;

        if (activity != null) {
            packageManager = activity.getPackageManager();
        }

        if (fragment != null) {
            packageManager = fragment.getActivity().getPackageManager();
        }

        // Ensure that there is a camera activity to handle the intent
        if ((takePictureIntent.resolveActivity(packageManager)) != null) {
            // Create the File where the photo should go
            File imageFile = null;

            try {
                imageFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            }
            catch (final IOException e) {
                // Error occurred while creating the File
                e.printStackTrace();
            }

            takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);

            // Continue only if the File was successfully created
            if (imageFile != null) {
                mCameraPhotoPath = "file:" + imageFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            } else {
                takePictureIntent = null;
            }
        }

        return takePictureIntent;
    }

    private void openChooser(final Intent takePictureIntent) {
        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        final Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[] { takePictureIntent };
        } else {
            intentArray = new Intent[0];
        }

        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        if (activity != null) {
            activity.startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
        }

        if (fragment != null) {
            fragment.startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
        }
    }

    private void deleteAll() {

        if (hasPermissions(getContext(), PERMISSIONS)) {
            final File storageDir = Environment.getExternalStoragePublicDirectory(createStorageLocation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R));
            final File imgDir = new File(storageDir, getFolderName());

            if (imgDir.exists()) {
                delete(imgDir);
            }
        }
    }

    private void delete(final File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                new File(fileOrDirectory, child).delete();
            }
        }
    }

    private Context getContext() {
        Context context = null;

        if (activity != null) {
            context = activity;
        }

        if (fragment != null) {
            context = fragment.getContext();
        }

        return context;
    }
}
