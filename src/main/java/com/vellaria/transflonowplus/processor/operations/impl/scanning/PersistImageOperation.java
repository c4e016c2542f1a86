package com.vellaria.transflonowplus.processor.operations.impl.scanning;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.thegrizzlylabs.geniusscan.sdk.GeniusScanLibrary;

import java.io.File;
import java.io.IOException;

public class PersistImageOperation extends Operation<Uri> {
    private static final String TAG = Log.getNormalizedTag(PersistImageOperation.class);
    private final File mDestFile;
    private byte[] mImageBytes;
    /**
     * The Bitmap constructor leaves this at 0, so doWork writes a tag of 0 for Bitmaps; only -1
     * skips writing a tag.
     */
    private int mExifOrientation = 0;
    private Bitmap mBitmap;

    public PersistImageOperation(Context context, byte[] imageBytes, String destFilePath, int orientation) {
        super(context);
        mImageBytes = imageBytes;
        mDestFile = new File(destFilePath);
        mExifOrientation = orientation;
    }

    public PersistImageOperation(Context context, Bitmap bitmap, String destFilePath) {
        super(context);
        mBitmap = bitmap;
        mDestFile = new File(destFilePath);
    }

    @Override
    protected Uri doWork() throws JustThrowable {
        // The Bitmap wins if set; if neither source is set nothing is written, and the EXIF steps
        // then work on whatever file is already at the path.
        if (null != mBitmap) {
            StorageUtil.persistBitmapToFile(mBitmap, mDestFile);
        } else if (null != mImageBytes) {
            StorageUtil.persistImageToFile(mImageBytes, mDestFile);
        }

        try {
            if (-1 != mExifOrientation) {
                ExifInterface exif = new ExifInterface(mDestFile.toString());
                Log.d(TAG, "mExifOrientation = " + mExifOrientation);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(mExifOrientation));
                exif.saveAttributes();
            }

            // Runs even when no tag was written, using whatever orientation the file already
            // carries.
            performProperRotation();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Image persisted to " + mDestFile);
        return Uri.parse("file://" + mDestFile.getAbsolutePath());
    }

    /**
     * Rotates the persisted image back according to its EXIF orientation.
     *
     * @throws IOException
     */
    private void performProperRotation() throws IOException {
        // The absolute path is wrapped in a Uri only so getImageExifOrientation can read back its
        // path; the rotated output overwrites the same file.
        String destPath = mDestFile.getAbsolutePath();
        Uri photoLocalPath = Uri.parse(destPath);
        int degrees = getImageExifOrientation(photoLocalPath);
        // Only 90, 180 or 270 can arrive here, and the negative is passed; for example, tag 6
        // gives 90 and a call with -90.
        if (degrees > 0 && degrees < 360){
            GeniusScanLibrary.rotateImage(destPath, destPath, degrees * -1);
        }
    }

    /**
     * Maps the EXIF orientation tag of the image to degrees.
     *
     * @param imagePath
     * @return rotation in degrees, 0 if unknown
     */
    private int getImageExifOrientation(Uri imagePath) {
        ExifInterface exif = null;
        String orientationAttr;

        try {
            exif = new ExifInterface(imagePath.getPath());
            int rotation = 0;

            orientationAttr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing tag means no rotation.
            if (orientationAttr == null) {
                return rotation;
            }
            // Only tags 6, 8 and 3 map to an angle; every other value, including 1 and any
            // mirrored orientation, falls through to 0.
            if (orientationAttr.equalsIgnoreCase("6")){
                rotation = 90;
            }
            else if (orientationAttr.equalsIgnoreCase("8")){
                rotation = 270;
            }
            else if (orientationAttr.equalsIgnoreCase("3")){
                rotation = 180;
            }

            return rotation;

        }
        catch (IOException ex){
            System.out.println(ex.getLocalizedMessage());
            ex.printStackTrace();

            // A file whose EXIF data cannot be read is treated as needing no rotation.
            return 0;
        }
    }

}
