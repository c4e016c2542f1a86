/*
 * Reads and copies EXIF metadata of image files given by path. copy transfers a fixed list of tags
 * from one file to another and saves the target, while getWidth and getRotation read single values
 * directly. computeSize stores width and height in fields that getWidth() and getHeight() then
 * return, so it must be called first. All readers print I/O and number-parsing errors and fall
 * back to 0 instead of throwing.
 */
package com.vellaria.transflodocscan.util.images;

import android.media.ExifInterface;
import android.util.SparseIntArray;

import java.io.IOException;

public class ExifData {
    /**
     * Filled only by computeSize; both stay 0 until it succeeds, and if the height fails to parse
     * the width has already been set.
     */
    private int width;
    private int height;

    /**
     * Maps EXIF orientation codes to a rotation in degrees; codes not listed, such as the mirrored
     * ones, are absent, and SparseIntArray.get returns 0 for them.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(ExifInterface.ORIENTATION_UNDEFINED, 0);
        ORIENTATIONS.append(ExifInterface.ORIENTATION_NORMAL, 0);
        ORIENTATIONS.append(ExifInterface.ORIENTATION_ROTATE_90, 90);
        ORIENTATIONS.append(ExifInterface.ORIENTATION_ROTATE_180, 180);
        ORIENTATIONS.append(ExifInterface.ORIENTATION_ROTATE_270, 270);
    }

    /**
     * If either file cannot be opened, the IOException is printed and nothing is saved to the
     * target.
     */
    public void copy(String from, String to) {
        try {
            ExifInterface fromData = new ExifInterface(from);
            ExifInterface toData = new ExifInterface(to);
            copy(fromData, toData, ExifInterface.TAG_ORIENTATION);
            copy(fromData, toData, ExifInterface.TAG_DATETIME);
            copy(fromData, toData, ExifInterface.TAG_MODEL);
            copy(fromData, toData, ExifInterface.TAG_MAKE);
            copy(fromData, toData, ExifInterface.TAG_SOFTWARE);
            copy(fromData, toData, ExifInterface.TAG_APERTURE_VALUE);
            copy(fromData, toData, ExifInterface.TAG_BRIGHTNESS_VALUE);
            copy(fromData, toData, ExifInterface.TAG_COLOR_SPACE);
            copy(fromData, toData, ExifInterface.TAG_DATETIME_DIGITIZED);
            copy(fromData, toData, ExifInterface.TAG_DATETIME_ORIGINAL);
            copy(fromData, toData, ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
            copy(fromData, toData, ExifInterface.TAG_EXPOSURE_MODE);
            copy(fromData, toData, ExifInterface.TAG_EXPOSURE_PROGRAM);
            copy(fromData, toData, ExifInterface.TAG_EXPOSURE_TIME);
            copy(fromData, toData, ExifInterface.TAG_EXPOSURE_TIME);
            copy(fromData, toData, ExifInterface.TAG_F_NUMBER);
            copy(fromData, toData, ExifInterface.TAG_FLASH);
            copy(fromData, toData, ExifInterface.TAG_FOCAL_LENGTH);
            copy(fromData, toData, ExifInterface.TAG_METERING_MODE);
            copy(fromData, toData, ExifInterface.TAG_PIXEL_X_DIMENSION);
            copy(fromData, toData, ExifInterface.TAG_PIXEL_Y_DIMENSION);
            copy(fromData, toData, ExifInterface.TAG_SCENE_TYPE);
            copy(fromData, toData, ExifInterface.TAG_SENSING_METHOD);
            copy(fromData, toData, ExifInterface.TAG_SHUTTER_SPEED_VALUE);
            copy(fromData, toData, ExifInterface.TAG_SUBSEC_TIME_DIGITIZED);
            copy(fromData, toData, ExifInterface.TAG_SUBSEC_TIME_ORIGINAL);
            copy(fromData, toData, ExifInterface.TAG_WHITE_BALANCE);

            // Attributes set above exist only in memory until this call rewrites the target file.
            toData.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public int getWidth(String file) {
        int width = 0;
        try {
            ExifInterface data = new ExifInterface(file);
            // A missing tag gives null, and Integer.valueOf(null) throws NumberFormatException, so
            // the result stays 0.
            width = Integer.valueOf(data.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            return width;
        }
    }

    public void computeSize(String file) {
        try {
            ExifInterface data = new ExifInterface(file);
            width = Integer.valueOf(data.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            height = Integer.valueOf(data.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation(String file) {
        int rotation = 0;
        try {
            ExifInterface data = new ExifInterface(file);
            // Example: a tag value equal to ORIENTATION_ROTATE_180 gives 180; a missing or
            // non-numeric tag keeps 0.
            rotation = ORIENTATIONS.get(Integer.valueOf(data.getAttribute(ExifInterface.TAG_ORIENTATION)));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    private void copy(ExifInterface from, ExifInterface to, String tag) {
        String data = from.getAttribute(tag);
        // Tags absent from the source are skipped, so the target keeps its own value for them.
        if (data != null) to.setAttribute(tag, data);
    }
}
