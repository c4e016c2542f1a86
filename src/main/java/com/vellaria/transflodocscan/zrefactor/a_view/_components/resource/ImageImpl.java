/*
 * Rewrites image files in place: resizeAndCompress scales a photo down to a megapixel limit and
 * re-encodes it as JPEG over the same path, compress re-encodes without scaling, and convertToTiff
 * writes a CCITT Group 4 TIFF to a second path. Decoded bitmaps are recycled in finally blocks so
 * their pixel memory is released whether or not the write succeeds.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vellaria.transflodocscan.util.BitmapUtils;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.beyka.tiffbitmapfactory.CompressionScheme;
import org.beyka.tiffbitmapfactory.TiffConverter;

public class ImageImpl implements Image {
    private Context context;

    public ImageImpl(Context context) {
        this.context = context;
    }

    @Override
    public void resizeAndCompress(String filePath, double resolutionLimit, int compressQuality) {

        // The bitmap from BitmapUtils.scaleDownPhotoBitmap is checked again below against the same
        // limit before it is written.
        Bitmap srcBitmap = BitmapUtils.scaleDownPhotoBitmap(filePath, resolutionLimit);

        Bitmap bitmap = null;
        try {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            double megapixel = 1000000;

            // resolutionLimit is in megapixels. The multiplier drops by 0.02 per step until the
            // scaled area fits: for 4000 x 3000 (12 MP) and a limit of 8, a multiplier of 0.82
            // still gives about 8.07 MP, so the loop stops near 0.80, giving roughly 3200 x 2400.
            if (width * height > (resolutionLimit * megapixel)) {

                double multiplier = 1.00;

                while (width * multiplier * (height * multiplier) > (resolutionLimit * megapixel)) {
                    multiplier -= 0.02;
                }

                // The final size is the first one at or under the limit.

                int newWidth = (int) (width * multiplier);
                int newHeight = (int) (height * multiplier);

                // With filtering off, the scaled bitmap uses nearest-neighbour sampling.
                bitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, false);
            }

            // When no scaling was needed the source bitmap is encoded as it is; either way the
            // JPEG overwrites the file at filePath.
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
                }
            } else {
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void compress(String filePath, int compressQuality) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888, and
            // JPEG keeps no alpha anyway.
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapOptions.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
            // The output goes to the path that was just decoded, so the original file is replaced.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void convertToTiff(String fromFilePath, String toFilePath) {
        TiffConverter.ConverterOptions options = new TiffConverter.ConverterOptions();
        // CCITT Group 4 encodes one bit per pixel, so the TIFF holds black-and-white pixels only;
        // the progress callback below does nothing.
        options.compressionScheme = CompressionScheme.CCITTFAX4;
        TiffConverter.convertJpgTiff(fromFilePath, toFilePath, options, (page, pageCount) -> {
        });
    }

    @Override
    public int getOrientation(String filePath) {
        return 0;
    }
}
