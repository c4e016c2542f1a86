// Stand-in for the GeniusScan SDK (not served by any registry): a small working replacement of
// the document-image functions this project calls, written with android.graphics (own code, not
// the maker's): rotation, sharpness, page detection, perspective correction and enhancement.
package com.thegrizzlylabs.geniusscan.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

public class GeniusScanLibrary {

    /** The look of an enhanced page. */
    public enum ImageType {
        BLACK_WHITE,
        GRAYSCALE,
        COLOR
    }

    private static final int DETECTION_SIZE = 256;
    private static final int SHARPNESS_SIZE = 1024;
    private static final int JPEG_QUALITY = 95;

    private GeniusScanLibrary() {
    }

    /**
     * Writes input turned by degrees to output; a positive angle turns counter-clockwise, so an
     * image whose EXIF asks for 90 degrees clockwise is made upright with -90.
     */
    public static void rotateImage(String input, String output, int degrees) throws IOException {
        Bitmap source = decode(input);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixels(source);
        source.recycle();
        // quarter turns clockwise (the pages are turned by multiples of 90 degrees)
        int turns = Math.floorMod(Math.round(-degrees / 90f), 4);
        int rw = turns % 2 == 0 ? w : h;
        int rh = turns % 2 == 0 ? h : w;
        int[] rotated = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rx = turns == 0 ? x : turns == 1 ? h - 1 - y : turns == 2 ? w - 1 - x : y;
                int ry = turns == 0 ? y : turns == 1 ? x : turns == 2 ? h - 1 - y : w - 1 - x;
                rotated[ry * rw + rx] = pixels[y * w + x];
            }
        }
        Bitmap result = Bitmap.createBitmap(rotated, rw, rh, Bitmap.Config.ARGB_8888);
        write(result, output);
        result.recycle();
    }

    /**
     * Sharpness as the variance of the Laplacian of the grey image (scaled to at most 1024 pixels
     * wide): a blurred photo scores low, a crisp one high.
     */
    public static int detectImageSharpness(String input) throws IOException {
        Bitmap source = decode(input);
        Bitmap small = scaled(source, SHARPNESS_SIZE);
        int[] gray = gray(small);
        int w = small.getWidth();
        int h = small.getHeight();
        if (small != source) {
            small.recycle();
        }
        source.recycle();
        if (w < 3 || h < 3) {
            return 0;
        }
        double sum = 0;
        double sumSq = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int lap = gray[i - 1] + gray[i + 1] + gray[i - w] + gray[i + w] - 4 * gray[i];
                sum += lap;
                sumSq += (double) lap * lap;
                n++;
            }
        }
        double mean = sum / n;
        return (int) Math.round(sumSq / n - mean * mean);
    }

    public static Quadrangle detectFrame(String input) throws IOException {
        Bitmap source = decode(input);
        Quadrangle quadrangle = detectFrameFromBitmap(source);
        source.recycle();
        return quadrangle;
    }

    /**
     * Finds the page as the largest connected area brighter than the background (Otsu's
     * threshold on a small grey copy) and returns its outermost corners. When no such area covers
     * between 15% and 98% of the image, the whole image is returned.
     */
    public static Quadrangle detectFrameFromBitmap(Bitmap bitmap) {
        Bitmap small = scaled(bitmap, DETECTION_SIZE);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] gray = gray(small);
        if (small != bitmap) {
            small.recycle();
        }
        int threshold = otsu(gray);
        boolean[] seen = new boolean[w * h];
        int[] best = null;
        int bestArea = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < w * h; start++) {
            if (seen[start] || gray[start] <= threshold) {
                continue;
            }
            // corners of this area: extremes of x+y and x-y
            int[] corners = {start, start, start, start};
            int area = 0;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int p = queue.poll();
                area++;
                int x = p % w;
                int y = p / w;
                if (x + y < corners[0] % w + corners[0] / w) corners[0] = p;
                if (x - y > corners[1] % w - corners[1] / w) corners[1] = p;
                if (x - y < corners[2] % w - corners[2] / w) corners[2] = p;
                if (x + y > corners[3] % w + corners[3] / w) corners[3] = p;
                int[] neighbours = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : neighbours) {
                    if (q >= 0 && !seen[q] && gray[q] > threshold) {
                        seen[q] = true;
                        queue.add(q);
                    }
                }
            }
            if (area > bestArea) {
                bestArea = area;
                best = corners;
            }
        }
        if (best == null || bestArea < 0.15 * w * h || bestArea > 0.98 * w * h) {
            return new Quadrangle(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
        }
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            p[2 * i] = (best[i] % w + 0.5f) / w;
            p[2 * i + 1] = (best[i] / w + 0.5f) / h;
        }
        return new Quadrangle(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]);
    }

    /**
     * Cuts the page out of the image and straightens it into a rectangle as long and wide as its
     * longest sides.
     */
    public static void warpImage(String input, String output, Quadrangle quadrangle) throws IOException {
        Bitmap source = decode(input);
        float[] q = quadrangle.getPoints();
        float[] src = new float[8];
        for (int i = 0; i < 4; i++) {
            src[2 * i] = q[2 * i] * source.getWidth();
            src[2 * i + 1] = q[2 * i + 1] * source.getHeight();
        }
        int width = Math.max(1, Math.round(Math.max(distance(src, 0, 1), distance(src, 2, 3))));
        int height = Math.max(1, Math.round(Math.max(distance(src, 0, 2), distance(src, 1, 3))));
        float[] dst = {0, 0, width, 0, 0, height, width, height};
        // the projective map from the straightened page back into the photo
        double[] m = homography(dst, src);
        if (m == null) {
            throw new IOException("The corners don't outline a page");
        }
        int sw = source.getWidth();
        int sh = source.getHeight();
        int[] in = pixels(source);
        source.recycle();
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double d = m[6] * x + m[7] * y + 1;
                int sx = (int) Math.floor((m[0] * x + m[1] * y + m[2]) / d);
                int sy = (int) Math.floor((m[3] * x + m[4] * y + m[5]) / d);
                out[y * width + x] = in[Math.max(0, Math.min(sh - 1, sy)) * sw + Math.max(0, Math.min(sw - 1, sx))];
            }
        }
        Bitmap page = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        write(page, output);
        page.recycle();
    }

    /**
     * The 3x3 projective map (last entry 1) taking the four points from onto the four points to, or
     * null when the points are degenerate.
     */
    private static double[] homography(float[] from, float[] to) {
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[2 * i], y = from[2 * i + 1], u = to[2 * i], v = to[2 * i + 1];
            a[2 * i] = new double[]{x, y, 1, 0, 0, 0, -u * x, -u * y, u};
            a[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -v * x, -v * y, v};
        }
        for (int c = 0; c < 8; c++) {
            int pivot = c;
            for (int r = c + 1; r < 8; r++) {
                if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) pivot = r;
            }
            if (Math.abs(a[pivot][c]) < 1e-9) {
                return null;
            }
            double[] t = a[c];
            a[c] = a[pivot];
            a[pivot] = t;
            for (int r = 0; r < 8; r++) {
                if (r == c) continue;
                double f = a[r][c] / a[c][c];
                for (int k = c; k < 9; k++) a[r][k] -= f * a[c][k];
            }
        }
        double[] m = new double[8];
        for (int i = 0; i < 8; i++) m[i] = a[i][8] / a[i][i];
        return m;
    }

    /**
     * Makes a page readable. COLOR stretches each colour to the full range; GRAYSCALE does so on
     * the grey image and darkens it by darkness; BLACK_WHITE makes a pixel black when it is darker
     * than darkness percent of the mean of its neighbourhood (so a higher darkness blackens more).
     */
    public static void enhanceImage(String input, String output, ImageType type, int darkness) throws IOException {
        Bitmap source = decode(input);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixels(source);
        source.recycle();
        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            gray[i] = luminance(pixels[i]);
        }
        int[] range = range(gray);
        switch (type) {
            case COLOR:
                for (int i = 0; i < pixels.length; i++) {
                    int c = pixels[i];
                    pixels[i] = 0xff000000 | stretch((c >> 16) & 0xff, range) << 16
                            | stretch((c >> 8) & 0xff, range) << 8 | stretch(c & 0xff, range);
                }
                break;
            case GRAYSCALE:
                double gamma = 1 + (darkness - 88) / 30.0;
                for (int i = 0; i < pixels.length; i++) {
                    int g = (int) Math.round(255 * Math.pow(stretch(gray[i], range) / 255.0, Math.max(0.2, gamma)));
                    pixels[i] = 0xff000000 | g << 16 | g << 8 | g;
                }
                break;
            default:
                long[] integral = integral(gray, w, h);
                int radius = Math.max(4, Math.min(w, h) / 32);
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int x0 = Math.max(0, x - radius), x1 = Math.min(w, x + radius + 1);
                        int y0 = Math.max(0, y - radius), y1 = Math.min(h, y + radius + 1);
                        long sum = integral[y1 * (w + 1) + x1] - integral[y0 * (w + 1) + x1]
                                - integral[y1 * (w + 1) + x0] + integral[y0 * (w + 1) + x0];
                        double mean = (double) sum / ((x1 - x0) * (y1 - y0));
                        boolean black = gray[y * w + x] < mean * darkness / 100.0;
                        pixels[y * w + x] = black ? 0xff000000 : 0xffffffff;
                    }
                }
                break;
        }
        Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        write(result, output);
        result.recycle();
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + path);
        }
        return bitmap;
    }

    private static void write(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot write the image " + path);
            }
        }
    }

    private static Bitmap scaled(Bitmap bitmap, int maxSide) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        float f = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                Math.max(1, Math.round(bitmap.getHeight() * f)), true);
    }

    private static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    private static int[] gray(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luminance(pixels[i]);
        }
        return pixels;
    }

    private static int luminance(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }

    /** Otsu's threshold: the grey level that best splits the histogram in two classes. */
    private static int otsu(int[] gray) {
        int[] histogram = new int[256];
        for (int g : gray) {
            histogram[g]++;
        }
        long total = gray.length;
        double sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (double) i * histogram[i];
        }
        double sumBack = 0;
        long weightBack = 0;
        double bestVariance = -1;
        int best = 127;
        for (int t = 0; t < 256; t++) {
            weightBack += histogram[t];
            if (weightBack == 0) continue;
            long weightFore = total - weightBack;
            if (weightFore == 0) break;
            sumBack += (double) t * histogram[t];
            double meanBack = sumBack / weightBack;
            double meanFore = (sumAll - sumBack) / weightFore;
            double variance = (double) weightBack * weightFore * (meanBack - meanFore) * (meanBack - meanFore);
            if (variance > bestVariance) {
                bestVariance = variance;
                best = t;
            }
        }
        return best;
    }

    /** The 2nd and 98th percentile grey levels. */
    private static int[] range(int[] gray) {
        int[] histogram = new int[256];
        for (int g : gray) {
            histogram[g]++;
        }
        int low = 0, high = 255;
        long count = 0;
        for (int i = 0; i < 256; i++) {
            count += histogram[i];
            if (count >= gray.length * 0.02) {
                low = i;
                break;
            }
        }
        count = 0;
        for (int i = 255; i >= 0; i--) {
            count += histogram[i];
            if (count >= gray.length * 0.02) {
                high = i;
                break;
            }
        }
        return high > low ? new int[]{low, high} : new int[]{0, 255};
    }

    private static int stretch(int value, int[] range) {
        int v = (value - range[0]) * 255 / (range[1] - range[0]);
        return Math.max(0, Math.min(255, v));
    }

    private static long[] integral(int[] gray, int w, int h) {
        long[] sums = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            long row = 0;
            for (int x = 0; x < w; x++) {
                row += gray[y * w + x];
                sums[(y + 1) * (w + 1) + x + 1] = sums[y * (w + 1) + x + 1] + row;
            }
        }
        return sums;
    }

    private static float distance(float[] p, int a, int b) {
        float dx = p[2 * a] - p[2 * b];
        float dy = p[2 * a + 1] - p[2 * b + 1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
