// Stand-in for TiffBitmapFactory (not served by any registry): converts a JPEG page into a
// one-page black and white TIFF, CCITT Group 4 coded. Own code written from this
// project's callers, using android.graphics to read the image.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TiffConverter {

    /** Options of a conversion; the page is always written CCITT Group 4 coded. */
    public static class ConverterOptions {
        public CompressionScheme compressionScheme = CompressionScheme.CCITTFAX4;
    }

    /** Reports the rows converted so far out of all rows. */
    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    /**
     * Writes the JPEG (or any image BitmapFactory decodes) at in as a bilevel TIFF at out; a pixel
     * darker than mid grey becomes black.
     *
     * @return false when the image can't be read or the file can't be written
     */
    public static boolean convertJpgTiff(String in, String out, ConverterOptions options, ProgressListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(in);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean[][] black = new boolean[height][width];
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int gray = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                black[y][x] = gray < 128;
            }
            if (listener != null) {
                listener.onProgress(y + 1, height);
            }
        }
        bitmap.recycle();
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(TiffWriter.write(black, width, height));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
