package com.vellaria.transflodocscan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding helpers that bound photo memory by megapixel count.
 */
public class BitmapUtils {

    /**
     * Scale a photo using the current {@link BehaviorHelper#getPhotoSizeMP()}
     *
     * @param photoPath photo path
     * @return scaled photo
     */
    public static Bitmap scaleDownPhotoBitmap(String photoPath) {
        return scaleDownPhotoBitmap(photoPath, BehaviorHelper.getPhotoSizeMP());
    }

    /**
     * Scale a photo using a custom size.
     *
     * @param photoPath photo path
     * @param photoSize custom photo size (MP)
     * @return scaled photo
     */
    public static Bitmap scaleDownPhotoBitmap(String photoPath, double photoSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        // Set inSampleSize to 2, 4, 8, 16, etc. (power of 2 is more optimal)
        options.inSampleSize = calculatePhotoSampleSize(options, photoSize);

        // Use a lower-memory pixel format
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(photoPath, options);
    }

    /**
     * Will get the current {@link BehaviorHelper#getPhotoSizeMP()}
     *
     * @param options photo options
     * @return photo sample size
     */
    public static int calculatePhotoSampleSize(BitmapFactory.Options options) {
        return calculatePhotoSampleSize(options, BehaviorHelper.getPhotoSizeMP());
    }

    /**
     * Calculate the sample size of a photo using a custom size
     *
     * @param options photo options
     * @param photoSize custom size (MP)
     * @return photo sample size
     */
    public static int calculatePhotoSampleSize(BitmapFactory.Options options, double photoSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Downsampling starts only when the photo exceeds the target by more than 1 MP. Example
        // with target 1 MP and 4000x3000 (12 MP): the halves are 2000x1500, 3 MP > 1 MP, so the
        // size becomes 2; then 1000x750 = 0.75 MP stops the loop. The result decodes at 2000x1500.
        // A failed bounds decode leaves non-positive sizes and yields 1.
        if ((height * width) > (1.0 + photoSize) * 1000000) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Set inSampleSize to 2, 4, 8, 16, etc. (power of 2 is more optimal)
            while (((halfHeight / inSampleSize) * (halfWidth / inSampleSize)) > photoSize * 1000000) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Resize given width and height if their values exceed
     *
     * @param image {@link Bitmap bitmap} to be scaled.
     * @param maxWidth max width the image can assume. If exceed this value will be resized.
     * @param maxHeight max height the image can assume. If exceed this value will be resized.
     * @return resized bitmap
     */
    public static Bitmap resizeBitmap(Bitmap image, int maxWidth, int maxHeight) {
        // Scales down while keeping the aspect ratio, e.g. 4000x3000 with max 1000x1000 becomes
        // 1000x750. Fractions are truncated by the int casts.
        int currentWidth = image.getWidth();
        int currentHeight = image.getHeight();
        boolean shouldResize = false;

        // Checks if the image given dimensions exceeds maximum
        if (currentWidth > maxWidth || currentHeight > maxHeight) {
            // If width is greater than height
            if (currentWidth > currentHeight && currentWidth > maxWidth) {
                float w = (float) maxWidth;
                float ww = (float) currentWidth;
                float resized = w / ww;
                currentHeight = (int) (currentHeight * resized);

                currentWidth = maxWidth;
            } else { // If height is greater than width
                float h = (float) maxHeight;
                float hh = (float) currentHeight;
                float resized = h / hh;
                if (currentWidth * resized > maxWidth) {
                    resized = (float) maxWidth / (float) currentWidth;
                    currentHeight = (int) (currentHeight * resized);
                    currentWidth = maxWidth;
                } else {
                    currentWidth = (int) (currentWidth * resized);

                    currentHeight = maxHeight;
                }
            }

            shouldResize = true;
        }

        if (shouldResize) {
            // Without scaling, the same Bitmap instance passed in is returned.
            image = Bitmap.createScaledBitmap(image, currentWidth, currentHeight, true);
        }

        return image;
    }
}
