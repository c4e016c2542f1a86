/*
 * Decodes photo files with less memory and shrinks bitmaps to fit a width and height limit.
 * scaleDownPhotoBitmap reads the image size without decoding the pixels, picks a power-of-two
 * sample size from the megapixel limit returned by BehaviorHelper.getPhotoSizeMP, then decodes at
 * that sample size in RGB_565. resizeBitmap scales proportionally, and only when a side is over
 * its limit.
 */
package com.vellaria.transflonowplus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap scaleDownPhotoBitmap(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
        // outHeight, which calculatePhotoSampleSize reads.
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = calculatePhotoSampleSize(options);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filename, options);
    }

    private static int calculatePhotoSampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        double imagePixels = height * width;
        // Resampling starts only above the limit plus 1 MP, but the loop below aims at the bare
        // limit. Example with a limit of 2: maxPixels is 3,000,000, so 4000x3000 qualifies; halves
        // 2000x1500 give 3,000,000 > 2,000,000, so sampleSize becomes 2, then 1000x750 = 750,000
        // stops the loop and 2 is returned.
        double maxPixels = (BehaviorHelper.getPhotoSizeMP() + 1.0) * 1E06;

        if (imagePixels > maxPixels) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while (((halfHeight / sampleSize) * (halfWidth / sampleSize)) > BehaviorHelper.getPhotoSizeMP() * 1E06) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap resizeBitmap(final Bitmap input, final int maxWidth, final int maxHeight) {
        int width = input.getWidth();
        int height = input.getHeight();
        boolean needResize = false;
        // calculate the scale
        if (width > maxWidth || height > maxHeight) {
            needResize = true;
            // The image is fitted to whichever of maxWidth and maxHeight limits it more, and the other side
            // scales by the same factor. Example: 2000x1000 with a 800x800 max becomes 800x400.
            if (((float) maxWidth) / width < ((float) maxHeight) / height) {
                float scale = ((float) maxWidth) / width;
                width = maxWidth;
                height = (int) (height * scale);
            } else {
                float scale = ((float) maxHeight) / height;
                width = (int) (width * scale);
                height = maxHeight;
            }
        }

        if (needResize) {
            // The last argument turns on bilinear filtering.
            return Bitmap.createScaledBitmap(input, width, height, true);
        } else {
            // No resize is needed, so the same object comes back, not a copy.
            return input;
        }
    }
}
