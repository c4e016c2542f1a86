/*
 * Gives the rest of the app its external Pictures folder, the EXIF size and rotation of an image
 * file, and input streams for content URIs, all through the Context passed in at construction.
 * getExifData reads the tags with ExifInterface and turns the orientation code into degrees with
 * getDegree.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.resource;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileSystemImpl implements FileSystem {

    private Context context;

    public FileSystemImpl(Context context) {
        this.context = context;
    }

    @Override
    public File getExternalDirectory() {
        // Returns the app-specific Pictures folder; Android returns null when shared storage is
        // not available.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public ExifData getExifData(String filePath) {

        // Missing width or length tags give 0, and a missing orientation defaults to
        // ORIENTATION_NORMAL, which maps to 0 degrees. An unreadable file prints its IOException
        // and yields ExifData(0, 0, 0), so callers cannot tell a read failure from an image
        // without tags.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            return new ExifData(
                    exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0),
                    exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0),
                    getDegree(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ExifData(0, 0, 0);
    }

    @Override
    public InputStream openStream(String contentUri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(Uri.parse(contentUri));
    }

    /**
     * Only the three plain rotations are mapped; mirrored and transposed orientations, and
     * ORIENTATION_UNDEFINED, fall through to 0.
     */
    private int getDegree(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
